// Stand-in for Minecraft's Potion: a named brew.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}

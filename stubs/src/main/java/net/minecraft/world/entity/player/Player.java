// Stand-in for Minecraft's Player: only named by Container.stillValid.
package net.minecraft.world.entity.player;

public abstract class Player {
}

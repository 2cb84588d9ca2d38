// Stand-in for Minecraft's ContainerUser: an entity that can have a container open.
package net.minecraft.world.entity;

public interface ContainerUser {
}

// Stand-in for Minecraft's CopperGolemState: what a copper golem is doing at a container.
package net.minecraft.world.entity.animal.golem;

public enum CopperGolemState {
    IDLE,
    GETTING_ITEM,
    GETTING_NO_ITEM,
    DROPPING_ITEM,
    DROPPING_NO_ITEM
}

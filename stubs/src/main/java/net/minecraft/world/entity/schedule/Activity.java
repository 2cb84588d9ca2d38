// Stand-in for Minecraft's Activity: a named set of behaviours in a brain.
package net.minecraft.world.entity.schedule;

public record Activity(String name) {
    public static final Activity IDLE = new Activity("idle");
}

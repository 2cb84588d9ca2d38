// Stand-in for Minecraft's DoNothing: an idle pause (here it ends at once).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class DoNothing extends Behavior<LivingEntity> {
    /**
     * Both durations are ignored and it stops on its first tick. Minecraft's DoNothing lasts
     * between min and max ticks.
     */
    public DoNothing(int minDuration, int maxDuration) {
        super(Map.of());
    }
}

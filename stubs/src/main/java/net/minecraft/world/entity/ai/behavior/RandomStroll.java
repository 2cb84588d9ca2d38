// Stand-in for Minecraft's RandomStroll: golems here do not wander.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public final class RandomStroll {
    public static BehaviorControl<LivingEntity> stroll(float speedModifier, int maxHorizontalDistance, int maxVerticalDistance) {
        return new DoNothing(0, 0);
    }
}

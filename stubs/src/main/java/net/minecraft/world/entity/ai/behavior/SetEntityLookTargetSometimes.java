// Stand-in for Minecraft's SetEntityLookTargetSometimes: where a mob looks does not matter here.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class SetEntityLookTargetSometimes {
    public static BehaviorControl<LivingEntity> create(EntityType<?> type, float maxDistance, UniformInt interval) {
        return new DoNothing(0, 0);
    }
}

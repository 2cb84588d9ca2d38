// Stand-in for Minecraft's BehaviorUtils: sets where a mob walks.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

public final class BehaviorUtils {
    public static void setWalkAndLookTargetMemories(LivingEntity entity, BlockPos pos, float speedModifier, int closeEnoughDist) {
        // No LOOK_TARGET is set here, unlike Minecraft.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(pos, speedModifier, closeEnoughDist));
    }
}

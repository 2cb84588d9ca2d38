// Stand-in for Minecraft's WalkTarget: where a mob walks, how fast, and how close is close enough.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;

public record WalkTarget(BlockPos target, float speedModifier, int closeEnoughDist) {
}

// Stand-in for Minecraft's WorldlyContainerHolder: something that hands out a container for a block.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldlyContainerHolder {
    Container getContainer(BlockState state, Level level, BlockPos pos);
}

// Stand-in for Minecraft's ChestBlock: a chest that may join a neighbour into a double chest.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<ChestType> TYPE = new Property<>("type");
    public static final Property<Direction> FACING = new Property<>("facing");

    @SafeVarargs
    public ChestBlock(Identifier id, TagKey<Block>... tags) {
        super(id, true, ChestBlockEntity::new, tags);
    }

    @Override
    public BlockState defaultBlockState() {
        // There is no waterlogged property here, unlike Minecraft's chest.
        return new BlockState(this, Map.of(TYPE, ChestType.SINGLE, FACING, Direction.NORTH));
    }

    // LEFT halves have their partner clockwise of the facing, RIGHT halves counter-clockwise.
    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /**
     * ignoreBlocked is ignored here, so a chest with a solid block or a sitting cat above still
     * gives its container, unlike in Minecraft.
     */
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) {
            return null;
        }
        if (state.getValue(TYPE) == ChestType.SINGLE) {
            return chest;
        }
        BlockPos otherPos = pos.relative(getConnectedDirection(state));
        BlockState other = level.getBlockState(otherPos);
        if (other.is(block) && other.getValue(TYPE) != ChestType.SINGLE && other.getValue(TYPE) != state.getValue(TYPE)
                && level.getBlockEntity(otherPos) instanceof ChestBlockEntity otherChest) {
            return state.getValue(TYPE) == ChestType.LEFT ? new CompoundContainer(chest, otherChest) : new CompoundContainer(otherChest, chest);
        }
        return chest;
    }
}

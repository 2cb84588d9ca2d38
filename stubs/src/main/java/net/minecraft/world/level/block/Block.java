// Stand-in for Minecraft's Block: an id, whether it is solid, its tags, and the block entity it carries.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final Set<TagKey<Block>> tags;
    private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;

    @SafeVarargs
    public Block(Identifier id, boolean solid, BiFunction<BlockPos, BlockState, BlockEntity> blockEntity, TagKey<Block>... tags) {
        this.solid = solid;
        this.blockEntity = blockEntity;
        this.tags = Set.of(tags);
        // Registers itself, unlike Minecraft's Block, which a registry call registers.
        BuiltInRegistries.BLOCK.register(id, this);
    }

    public BlockState defaultBlockState() {
        // A new state each call; Minecraft's returns one stored default.
        return new BlockState(this, Map.of());
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntity == null ? null : blockEntity.apply(pos, state);
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    public Set<TagKey<Block>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}

// Stand-in for Minecraft's BlockTags: the block tags the program tests.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> COPPER_CHESTS = TagKey.create("copper_chests");
    public static final TagKey<Block> SHULKER_BOXES = TagKey.create("shulker_boxes");
}

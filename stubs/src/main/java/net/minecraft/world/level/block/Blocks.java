// Stand-in for Minecraft's Blocks: the blocks a golem's world is built of here.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

public final class Blocks {
    public static final Block AIR = new Block(Identifier.withDefaultNamespace("air"), false, null);
    public static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"), true, null);
    public static final Block CHEST = new ChestBlock(Identifier.withDefaultNamespace("chest"));
    public static final Block TRAPPED_CHEST = new ChestBlock(Identifier.withDefaultNamespace("trapped_chest"));
    public static final Block COPPER_CHEST = new ChestBlock(Identifier.withDefaultNamespace("copper_chest"), BlockTags.COPPER_CHESTS);
    /**
     * Plain container entities stand in for Minecraft's barrel and shulker box block entities.
     */
    public static final Block BARREL = new Block(Identifier.withDefaultNamespace("barrel"), true, BaseContainerBlockEntity::new);
    public static final Block SHULKER_BOX = new Block(Identifier.withDefaultNamespace("shulker_box"), true, BaseContainerBlockEntity::new, BlockTags.SHULKER_BOXES);
}

// Stand-in for Minecraft's ItemTags: the item tags whose members count as similar items.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> WOOL = TagKey.create("wool");
    public static final TagKey<Item> WOOL_CARPETS = TagKey.create("wool_carpets");
    public static final TagKey<Item> BEDS = TagKey.create("beds");
    public static final TagKey<Item> BANNERS = TagKey.create("banners");
    public static final TagKey<Item> TERRACOTTA = TagKey.create("terracotta");
    public static final TagKey<Item> CANDLES = TagKey.create("candles");
    public static final TagKey<Item> PLANKS = TagKey.create("planks");
    public static final TagKey<Item> LOGS = TagKey.create("logs");
    public static final TagKey<Item> WOODEN_SLABS = TagKey.create("wooden_slabs");
    public static final TagKey<Item> WOODEN_STAIRS = TagKey.create("wooden_stairs");
    public static final TagKey<Item> SAPLINGS = TagKey.create("saplings");
    public static final TagKey<Item> LEAVES = TagKey.create("leaves");
}

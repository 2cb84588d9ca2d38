package com.selnenia.bettercoppergolem.util;

import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.util.List;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * SIMILAR_ITEMS: visually-similar items (dye and wood variants by their item tags, damaged tools as their
 * item) sort into the same chest.
 */
public class GolemItemCategories {
    private static final List<TagKey<Item>> CATEGORIES = List.of(ItemTags.WOOL, ItemTags.WOOL_CARPETS, ItemTags.BEDS,
            ItemTags.BANNERS, ItemTags.TERRACOTTA, ItemTags.CANDLES, ItemTags.PLANKS, ItemTags.LOGS,
            ItemTags.WOODEN_SLABS, ItemTags.WOODEN_STAIRS, ItemTags.SAPLINGS, ItemTags.LEAVES);

    // Whether a chest slot holding other counts as a match for the hand item.
    public static boolean matchesForSorting(ItemStack hand, ItemStack other) {
        return ItemStack.isSameItem(hand, other) || (ModConfigs.SIMILAR_ITEMS && sameCategory(hand, other));
    }

    // The same item whatever its damage, or items sharing one of the categories' tags.
    public static boolean sameCategory(ItemStack a, ItemStack b) {
        if (ItemStack.isSameItem(a, b)) return true;
        for (TagKey<Item> tag : CATEGORIES) {
            if (a.is(tag) && b.is(tag)) return true;
        }
        return false;
    }
}

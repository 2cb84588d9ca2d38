// Stand-in for Minecraft's Items: the items golems carry here.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.alchemy.PotionContents;

public final class Items {
    private static final Map<DataComponentType<?>, Object> POTION_COMPONENTS = Map.of(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);

    public static final Item AIR = item("air", 64, Map.of());
    public static final Item STONE = item("stone", 64, Map.of());
    public static final Item DIRT = item("dirt", 64, Map.of());
    public static final Item WHITE_WOOL = item("white_wool", 64, Map.of(), ItemTags.WOOL);
    public static final Item RED_WOOL = item("red_wool", 64, Map.of(), ItemTags.WOOL);
    public static final Item OAK_PLANKS = item("oak_planks", 64, Map.of(), ItemTags.PLANKS);
    public static final Item BIRCH_PLANKS = item("birch_planks", 64, Map.of(), ItemTags.PLANKS);
    public static final Item POTION = item("potion", 1, POTION_COMPONENTS);
    public static final Item SPLASH_POTION = item("splash_potion", 1, POTION_COMPONENTS);
    public static final Item LINGERING_POTION = item("lingering_potion", 1, POTION_COMPONENTS);
    public static final Item TIPPED_ARROW = item("tipped_arrow", 64, POTION_COMPONENTS);

    @SafeVarargs
    private static Item item(String path, int maxStackSize, Map<DataComponentType<?>, Object> components, TagKey<Item>... tags) {
        return new Item(Identifier.withDefaultNamespace(path), maxStackSize, components, tags);
    }
}

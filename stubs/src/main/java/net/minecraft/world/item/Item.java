// Stand-in for Minecraft's Item: an id, a stack size, default components and tags; its text is the id's path.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Item {
    private final Identifier id;
    private final int maxStackSize;
    private final Map<DataComponentType<?>, Object> components;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(Identifier id, int maxStackSize, Map<DataComponentType<?>, Object> components, TagKey<Item>... tags) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.components = components;
        // Tags are fixed at construction; Minecraft's items get theirs from data-pack tag files.
        this.tags = Set.of(tags);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public Set<TagKey<Item>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return id.getPath();
    }
}

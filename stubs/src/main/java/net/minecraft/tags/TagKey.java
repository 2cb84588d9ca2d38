// Stand-in for Minecraft's TagKey: a named group of blocks or items.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/**
 * Holds no registry, unlike Minecraft's TagKey, so a block tag and an item tag with the same path
 * are equal here.
 */
public record TagKey<T>(Identifier location) {
    public static <T> TagKey<T> create(String path) {
        return new TagKey<>(Identifier.withDefaultNamespace(path));
    }
}

// Stand-in for Minecraft's ResourceKey: a registry name with a value's id.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(String registry, Identifier location) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(registry), location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}

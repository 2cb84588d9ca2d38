// Stand-in for Minecraft's Potions: registered potions, each a Holder with its registry key.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only these four potions exist here; Minecraft registers many more.
 */
public final class Potions {
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> STRONG_HEALING = register("strong_healing");
    public static final Holder<Potion> REGENERATION = register("regeneration");
    public static final Holder<Potion> LONG_REGENERATION = register("long_regeneration");

    private static Holder<Potion> register(String name) {
        return new Holder.Reference<>(ResourceKey.create("potion", Identifier.withDefaultNamespace(name)), new Potion(name));
    }
}

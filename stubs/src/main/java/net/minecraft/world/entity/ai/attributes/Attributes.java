// Stand-in for Minecraft's Attributes: the attributes copper golems are built with.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> STEP_HEIGHT = register("step_height", 0.6);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0);

    /**
     * Unbounded attributes, where Minecraft's are ranged with a minimum and maximum.
     */
    private static Holder<Attribute> register(String name, double defaultValue) {
        return new Holder.Reference<>(ResourceKey.create("attribute", Identifier.withDefaultNamespace(name)), new Attribute(name, defaultValue));
    }
}

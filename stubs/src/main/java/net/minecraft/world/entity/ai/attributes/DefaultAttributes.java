// Stand-in for Minecraft's DefaultAttributes: each entity type's attributes, built once per game start.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.golem.CopperGolem;

public final class DefaultAttributes {
    private static Map<EntityType<?>, AttributeSupplier> suppliers;

    // The game start builds the table; the stand-in loader calls this once per start.
    public static void load() {
        suppliers = Map.of(EntityType.COPPER_GOLEM, CopperGolem.createAttributes().build());
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        if (suppliers == null) {
            load();
        }
        return suppliers.get(type);
    }
}

// Stand-in for Minecraft's EntityType: an entity kind with its size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<CopperGolem> COPPER_GOLEM = new EntityType<>(0.49F, 0.98F);

    private final float width;
    private final float height;

    /**
     * Keeps only a size; Minecraft's EntityType also holds an entity factory.
     */
    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

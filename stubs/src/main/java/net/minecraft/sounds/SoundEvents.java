// Stand-in for Minecraft's SoundEvents: the copper golem's container sounds.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent COPPER_GOLEM_ITEM_GET = new SoundEvent("entity.copper_golem.item_get");
    public static final SoundEvent COPPER_GOLEM_ITEM_NO_GET = new SoundEvent("entity.copper_golem.item_no_get");
    public static final SoundEvent COPPER_GOLEM_ITEM_DROP = new SoundEvent("entity.copper_golem.item_drop");
    public static final SoundEvent COPPER_GOLEM_ITEM_NO_DROP = new SoundEvent("entity.copper_golem.item_no_drop");
}

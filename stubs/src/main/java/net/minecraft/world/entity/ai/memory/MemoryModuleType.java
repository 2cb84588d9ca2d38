// Stand-in for Minecraft's MemoryModuleType: the brain memories the golem's task uses.
package net.minecraft.world.entity.ai.memory;

import java.util.Set;

import net.minecraft.core.GlobalPos;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<Set<GlobalPos>> VISITED_BLOCK_POSITIONS = new MemoryModuleType<>("visited_block_positions");
    public static final MemoryModuleType<Set<GlobalPos>> UNREACHABLE_TRANSPORT_BLOCK_POSITIONS = new MemoryModuleType<>("unreachable_transport_block_positions");
    public static final MemoryModuleType<Integer> TRANSPORT_ITEMS_COOLDOWN_TICKS = new MemoryModuleType<>("transport_items_cooldown_ticks");
    public static final MemoryModuleType<Boolean> IS_PANICKING = new MemoryModuleType<>("is_panicking");

    private final String name;

    /**
     * Only a bare name is kept here, unlike Minecraft, which registers each type in a registry.
     */
    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.selnenia.bettercoppergolem.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;

/**
 * Item types a golem returned as unplaceable, each ignored by that golem until a game tick.
 */
public class GolemIgnoreMemory {
    private static final Map<PathfinderMob, Map<Item, Long>> IGNORED = new WeakHashMap<>();

    public static void ignore(PathfinderMob mob, Item item, long untilTick) {
        IGNORED.computeIfAbsent(mob, k -> new HashMap<>()).put(item, untilTick);
    }

    public static boolean isIgnored(PathfinderMob mob, Item item, long now) {
        Map<Item, Long> ignored = IGNORED.get(mob);
        Long until = ignored == null ? null : ignored.get(item);
        return until != null && now < until;
    }
}

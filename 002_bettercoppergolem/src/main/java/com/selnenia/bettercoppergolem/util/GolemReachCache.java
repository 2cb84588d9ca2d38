package com.selnenia.bettercoppergolem.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Per golem, the reach answers for a container, kept for a second of game time so path searches are not
 * repeated every tick. Slots are the mixin's: 0 = has approach, 1 = path reachable, 2 = approach position,
 * 3 = interaction half.
 */
public class GolemReachCache {
    private static final long LIFETIME = 20L;

    private record Key(int slot, BlockPos chestPos) {}

    private record Entry(Object value, long gameTime) {}

    private static final Map<PathfinderMob, Map<Key, Entry>> CACHE = new WeakHashMap<>();

    private static Object get(PathfinderMob mob, int slot, BlockPos chestPos, long gameTime, Supplier<Object> compute) {
        Map<Key, Entry> entries = CACHE.computeIfAbsent(mob, k -> new HashMap<>());
        Key key = new Key(slot, chestPos);
        Entry entry = entries.get(key);
        if (entry == null || gameTime - entry.gameTime() >= LIFETIME) {
            entry = new Entry(compute.get(), gameTime);
            entries.put(key, entry);
        }
        return entry.value();
    }

    public static BlockPos pos(PathfinderMob mob, int slot, BlockPos chestPos, long gameTime, Supplier<BlockPos> compute) {
        return (BlockPos) get(mob, slot, chestPos, gameTime, compute::get);
    }

    public static boolean flag(PathfinderMob mob, int slot, BlockPos chestPos, long gameTime, BooleanSupplier compute) {
        return (Boolean) get(mob, slot, chestPos, gameTime, compute::getAsBoolean);
    }
}

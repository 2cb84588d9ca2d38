package com.selnenia.bettercoppergolem.util;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;

/**
 * What each golem saw in the chests it visited: golem -> chest position -> items seen there.
 * Golems that are gone are forgotten with their memory.
 */
public class GolemChestMemory {
    public static final Map<PathfinderMob, Map<BlockPos, Set<Item>>> MEMORY = new WeakHashMap<>();
}

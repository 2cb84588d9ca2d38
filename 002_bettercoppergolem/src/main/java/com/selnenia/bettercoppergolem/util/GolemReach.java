package com.selnenia.bettercoppergolem.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * INTERACTION_RANGE: the spots a golem can stand at to use a container (or one half of a double chest),
 * up to reachH blocks away sideways and reachV up or down, walls in between or not.
 */
public class GolemReach {

    // Open blocks with a solid floor within reach of the container.
    private static List<BlockPos> standSpots(Level level, BlockPos chestHalf, int reachH, int reachV) {
        List<BlockPos> spots = new ArrayList<>();
        for (int dx = -reachH; dx <= reachH; dx++) {
            for (int dy = -reachV; dy <= reachV; dy++) {
                for (int dz = -reachH; dz <= reachH; dz++) {
                    BlockPos spot = chestHalf.offset(dx, dy, dz);
                    BlockPos floor = spot.below();
                    if (level.getBlockState(spot).getCollisionShape(level, spot).isEmpty()
                            && !level.getBlockState(floor).getCollisionShape(level, floor).isEmpty()) {
                        spots.add(spot);
                    }
                }
            }
        }
        return spots;
    }

    // The spot nearest to the golem, whether it can walk there or not; null when there is none.
    public static BlockPos nearestInteractablePos(Level level, PathfinderMob mob, BlockPos chestHalf, int reachH, int reachV) {
        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (BlockPos spot : standSpots(level, chestHalf, reachH, reachV)) {
            double dist = mob.distanceToSqr(Vec3.atBottomCenterOf(spot));
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = spot;
            }
        }
        return nearest;
    }

    // The spot the golem reaches by the shortest walk; null when it can walk to none.
    public static BlockPos nearestReachablePos(Level level, PathfinderMob mob, BlockPos chestHalf, int reachH, int reachV) {
        List<BlockPos> spots = standSpots(level, chestHalf, reachH, reachV);
        if (spots.isEmpty()) return null;
        Path path = mob.getNavigation().createPath(new HashSet<>(spots), 0);
        return path != null && path.canReach() ? path.getTarget() : null;
    }

    public static boolean hasInteractable(Level level, PathfinderMob mob, BlockPos chestHalf, int reachH, int reachV) {
        return !standSpots(level, chestHalf, reachH, reachV).isEmpty();
    }

    public static boolean hasReachable(Level level, PathfinderMob mob, BlockPos chestHalf, int reachH, int reachV) {
        return nearestReachablePos(level, mob, chestHalf, reachH, reachV) != null;
    }
}

// Stand-in for Minecraft's ground navigation: a breadth-first search over the blocks a mob can stand in
// (open, on a solid block, one step up or down at a time), bounded to 48 blocks of walking.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private static final int MAX_STEPS = 48;
    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    private final Mob mob;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public static boolean isStandable(Level level, BlockPos pos) {
        // Standing here needs only a non-solid block over a solid one, unlike Minecraft's node
        // evaluator, which also weighs mob size, fluids and block shapes.
        return !level.getBlockState(pos).getBlock().isSolid() && level.getBlockState(pos.below()).getBlock().isSolid();
    }

    public Path createPath(BlockPos target, int accuracy) {
        return createPath(Set.of(target), accuracy);
    }

    // A path to the nearest of the targets (within accuracy blocks), or to the reachable block closest to them.
    public Path createPath(Set<BlockPos> targets, int accuracy) {
        if (targets.isEmpty()) {
            return null;
        }
        Level level = mob.level();
        BlockPos start = mob.blockPosition();
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Integer> steps = new HashMap<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        cameFrom.put(start, null);
        steps.put(start, 0);
        open.add(start);
        BlockPos closest = start;
        double closestDist = distance(start, targets);
        while (!open.isEmpty()) {
            BlockPos pos = open.poll();
            double dist = distance(pos, targets);
            if (dist < closestDist) {
                closest = pos;
                closestDist = dist;
            }
            if (dist <= accuracy * accuracy) {
                return new Path(trace(cameFrom, pos), nearest(pos, targets), true);
            }
            // The search stops at a fixed 48 steps here, unlike Minecraft, whose A* search ranges
            // by the mob's FOLLOW_RANGE attribute.
            if (steps.get(pos) >= MAX_STEPS) {
                continue;
            }
            for (Direction direction : HORIZONTAL) {
                for (int dy = -1; dy <= 1; dy++) {
                    BlockPos next = pos.relative(direction).offset(0, dy, 0);
                    if (!cameFrom.containsKey(next) && isStandable(level, next)) {
                        cameFrom.put(next, pos);
                        steps.put(next, steps.get(pos) + 1);
                        open.add(next);
                    }
                }
            }
        }
        return new Path(trace(cameFrom, closest), nearest(closest, targets), false);
    }

    private static double distance(BlockPos pos, Set<BlockPos> targets) {
        return pos.distSqr(nearest(pos, targets));
    }

    private static BlockPos nearest(BlockPos pos, Set<BlockPos> targets) {
        BlockPos best = null;
        for (BlockPos target : targets) {
            if (best == null || pos.distSqr(target) < pos.distSqr(best)) {
                best = target;
            }
        }
        return best;
    }

    private static List<BlockPos> trace(Map<BlockPos, BlockPos> cameFrom, BlockPos end) {
        List<BlockPos> nodes = new ArrayList<>();
        for (BlockPos pos = end; pos != null; pos = cameFrom.get(pos)) {
            nodes.add(pos);
        }
        Collections.reverse(nodes);
        return nodes;
    }
}

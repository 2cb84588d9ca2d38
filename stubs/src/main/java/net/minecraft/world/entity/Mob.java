// Stand-in for Minecraft's Mob: ticks its brain, then steps along a path towards its walk target.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.STEP_HEIGHT).add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    @Override
    public void tick() {
        tickBrain((ServerLevel) level());
        WalkTarget walkTarget = getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
        if (walkTarget != null) {
            stepTowards(walkTarget);
        }
    }

    protected abstract void tickBrain(ServerLevel level);

    // Moves up to speed blocks along the path; reaching the target's block ends the walk.
    private void stepTowards(WalkTarget walkTarget) {
        Path path = navigation.createPath(walkTarget.target(), walkTarget.closeEnoughDist());
        if (path == null) {
            return;
        }
        double budget = getAttributeValue(Attributes.MOVEMENT_SPEED) * walkTarget.speedModifier();
        for (int i = 1; i < path.getNodeCount() && budget > 0; i++) {
            BlockPos node = path.getNodePos(i);
            Vec3 goal = Vec3.atBottomCenterOf(node);
            Vec3 at = position();
            double dx = goal.x() - at.x();
            double dz = goal.z() - at.z();
            double dist = Math.sqrt(dx * dx + dz * dz);
            double move = Math.min(budget, dist);
            budget -= move;
            // A step up is taken at once (step height 1), a step down once over the lower block: never inside one.
            double y = goal.y() > at.y() || move >= dist ? goal.y() : at.y();
            // The position is set straight along the path nodes with no collision or gravity here,
            // unlike Minecraft, where a mob moves through its move control and physics.
            setPos(dist > 0 ? at.x() + dx * move / dist : at.x(), y, dist > 0 ? at.z() + dz * move / dist : at.z());
        }
        if (path.canReach() && position().distanceToSqr(Vec3.atBottomCenterOf(path.getNodePos(path.getNodeCount() - 1))) < 1.0E-6) {
            // In Minecraft a brain behaviour clears WALK_TARGET on arrival, not Mob itself.
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        }
    }
}

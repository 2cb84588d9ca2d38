// Stand-in for Minecraft's TransportItemsBetweenContainers, the copper golem's task: carry items from source
// containers to destination containers. A plain version written from the members Better Copper Golem's mixin
// shadows and overwrites: their names, static-ness, parameters and visibility are what the mixin declares.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TransportItemsBetweenContainers extends Behavior<PathfinderMob> {
    private static final int COOLDOWN_TICKS = 140;

    private final float speedModifier;
    private final Predicate<BlockState> sourceBlockType;
    private final Predicate<BlockState> destinationBlockType;
    private final int horizontalSearchDistance;
    private final int verticalSearchDistance;
    private final Consumer<PathfinderMob> onStartTravelling;
    private final Map<ContainerInteractionState, OnTargetReachedInteraction> onTargetInteractionActions;
    private final Predicate<TransportItemTarget> shouldQueueForTarget;
    private TransportItemState state;
    private ContainerInteractionState interactionState;
    private int ticksSinceReachingTarget;
    private TransportItemTarget target;

    public TransportItemsBetweenContainers(float speedModifier, Predicate<BlockState> sourceBlockType, Predicate<BlockState> destinationBlockType,
            int horizontalSearchDistance, int verticalSearchDistance, Map<ContainerInteractionState, OnTargetReachedInteraction> onTargetInteractionActions,
            Consumer<PathfinderMob> onStartTravelling, Predicate<TransportItemTarget> shouldQueueForTarget) {
        super(ImmutableMap.of(
                MemoryModuleType.VISITED_BLOCK_POSITIONS, MemoryStatus.REGISTERED,
                MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS, MemoryStatus.REGISTERED,
                MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.IS_PANICKING, MemoryStatus.VALUE_ABSENT));
        this.speedModifier = speedModifier;
        this.sourceBlockType = sourceBlockType;
        this.destinationBlockType = destinationBlockType;
        this.horizontalSearchDistance = horizontalSearchDistance;
        this.verticalSearchDistance = verticalSearchDistance;
        this.onStartTravelling = onStartTravelling;
        this.onTargetInteractionActions = onTargetInteractionActions;
        // This stub stores shouldQueueForTarget but never tests it, and no state ever becomes
        // QUEUING, unlike Minecraft, where the golem waits while another entity has the target
        // open.
        this.shouldQueueForTarget = shouldQueueForTarget;
        this.state = TransportItemState.TRAVELLING;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, PathfinderMob mob, long gameTime) {
        return mob.getBrain().getMemory(MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS).isEmpty();
    }

    @Override
    protected void tick(ServerLevel level, PathfinderMob mob, long gameTime) {
        if (target != null && !isWantedBlock(mob, level.getBlockState(target.pos()))) {
            stopTargetingCurrentTarget(mob);
        }
        if (target == null) {
            Optional<TransportItemTarget> found = getTransportTarget(level, mob);
            if (found.isEmpty()) {
                enterCooldownAfterNoMatchingTargetFound(mob);
                return;
            }
            target = found.get();
            onStartTravelling(mob);
            setVisitedBlockPos(mob, level, target.pos());
            return;
        }
        if (state == TransportItemState.TRAVELLING) {
            if (isWithinTargetDistance(getInteractionRange(mob), target, level, mob, getCenterPos(mob))) {
                state = TransportItemState.INTERACTING;
            } else if (hasValidTravellingPath(level, target, mob)) {
                walkTowardsTarget(mob);
                return;
            } else {
                markUnreachable(mob, level, target.pos());
                stopTargetingCurrentTarget(mob);
                return;
            }
        }
        onReachedTarget(target, level, mob);
    }

    @Override
    protected void stop(ServerLevel level, PathfinderMob mob, long gameTime) {
        onStartTravelling(mob);
    }

    protected void onReachedTarget(TransportItemTarget target, Level level, PathfinderMob mob) {
        if (!isWithinTargetDistance(2.0, target, level, mob, getCenterPos(mob))) {
            onStartTravelling(mob);
            return;
        }
        ticksSinceReachingTarget++;
        onTargetInteraction(target, mob);
        if (ticksSinceReachingTarget >= 60) {
            doReachedTargetInteraction(mob, target.container(), this::pickUpItems, (m, c) -> stopTargetingCurrentTarget(m),
                    this::putDownItem, (m, c) -> stopTargetingCurrentTarget(m));
            onStartTravelling(mob);
        }
    }

    void onTargetInteraction(TransportItemTarget target, PathfinderMob mob) {
        mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        OnTargetReachedInteraction action = onTargetInteractionActions.get(getInteractionState(mob, target.container()));
        if (action != null) {
            action.accept(mob, target, ticksSinceReachingTarget);
        }
    }

    Vec3 getCenterPos(PathfinderMob mob) {
        AABB box = mob.getBoundingBox();
        return new Vec3(mob.position().x(), mob.position().y() + box.getYsize() / 2, mob.position().z());
    }

    void onStartTravelling(PathfinderMob mob) {
        state = TransportItemState.TRAVELLING;
        interactionState = null;
        ticksSinceReachingTarget = 0;
        onStartTravelling.accept(mob);
    }

    private ContainerInteractionState getInteractionState(PathfinderMob mob, Container container) {
        if (interactionState == null) {
            if (mob.getMainHandItem().isEmpty()) {
                interactionState = container.isEmpty() ? ContainerInteractionState.PICKUP_NO_ITEM : ContainerInteractionState.PICKUP_ITEM;
            } else {
                interactionState = container.isEmpty() || hasItemMatchingHandItem(mob, container)
                        ? ContainerInteractionState.PLACE_ITEM : ContainerInteractionState.PLACE_NO_ITEM;
            }
        }
        return interactionState;
    }

    void doReachedTargetInteraction(PathfinderMob mob, Container container, BiConsumer<PathfinderMob, Container> pickUp,
            BiConsumer<PathfinderMob, Container> pickUpFailed, BiConsumer<PathfinderMob, Container> putDown,
            BiConsumer<PathfinderMob, Container> putDownFailed) {
        switch (getInteractionState(mob, container)) {
            case PICKUP_ITEM -> pickUp.accept(mob, container);
            case PICKUP_NO_ITEM -> pickUpFailed.accept(mob, container);
            case PLACE_ITEM -> putDown.accept(mob, container);
            case PLACE_NO_ITEM -> putDownFailed.accept(mob, container);
        }
    }

    void pickUpItems(PathfinderMob mob, Container container) {
        mob.setItemInHand(InteractionHand.MAIN_HAND, pickupItemFromContainer(container));
        container.setChanged();
        clearMemoriesAfterMatchingTargetFound(mob);
    }

    protected void putDownItem(PathfinderMob mob, Container container) {
        ItemStack stack = mob.getMainHandItem();
        // Only empty slots take the stack in this stub; Minecraft's version also tops up matching
        // stacks that have room.
        for (int slot = 0; slot < container.getContainerSize() && !stack.isEmpty(); slot++) {
            if (container.getItem(slot).isEmpty()) {
                container.setItem(slot, stack);
                stack = ItemStack.EMPTY;
            }
        }
        container.setChanged();
        mob.setItemInHand(InteractionHand.MAIN_HAND, stack);
        clearMemoriesAfterMatchingTargetFound(mob);
    }

    private static ItemStack pickupItemFromContainer(Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (!container.getItem(slot).isEmpty()) {
                return container.removeItem(slot, 16);
            }
        }
        return ItemStack.EMPTY;
    }

    void stopTargetingCurrentTarget(PathfinderMob mob) {
        ticksSinceReachingTarget = 0;
        interactionState = null;
        target = null;
        mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
    }

    private void clearMemoriesAfterMatchingTargetFound(PathfinderMob mob) {
        stopTargetingCurrentTarget(mob);
        mob.getBrain().eraseMemory(MemoryModuleType.VISITED_BLOCK_POSITIONS);
        mob.getBrain().eraseMemory(MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS);
    }

    void enterCooldownAfterNoMatchingTargetFound(PathfinderMob mob) {
        clearMemoriesAfterMatchingTargetFound(mob);
        mob.getBrain().setMemoryWithExpiry(MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS, COOLDOWN_TICKS, COOLDOWN_TICKS);
    }

    protected void setVisitedBlockPos(PathfinderMob mob, Level level, BlockPos pos) {
        Set<GlobalPos> visited = new HashSet<>(getVisitedPositions(mob));
        visited.add(new GlobalPos(level.dimension(), pos));
        if (visited.size() > 10) {
            enterCooldownAfterNoMatchingTargetFound(mob);
        } else {
            mob.getBrain().setMemoryWithExpiry(MemoryModuleType.VISITED_BLOCK_POSITIONS, visited, 6000L);
        }
    }

    private void markUnreachable(PathfinderMob mob, Level level, BlockPos pos) {
        Set<GlobalPos> unreachable = new HashSet<>(mob.getBrain().getMemory(MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS).orElse(Set.of()));
        unreachable.add(new GlobalPos(level.dimension(), pos));
        mob.getBrain().setMemoryWithExpiry(MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS, unreachable, 6000L);
    }

    static Set<GlobalPos> getVisitedPositions(PathfinderMob mob) {
        return mob.getBrain().getMemory(MemoryModuleType.VISITED_BLOCK_POSITIONS).orElse(Set.of());
    }

    private static boolean hasItemMatchingHandItem(PathfinderMob mob, Container container) {
        for (ItemStack stack : container) {
            if (ItemStack.isSameItem(stack, mob.getMainHandItem())) {
                return true;
            }
        }
        return false;
    }

    // Nearest wanted, unvisited container whose block entity lies in the search box.
    private Optional<TransportItemTarget> getTransportTarget(ServerLevel level, PathfinderMob mob) {
        BlockPos origin = mob.blockPosition();
        Set<GlobalPos> visited = getVisitedPositions(mob);
        TransportItemTarget best = null;
        for (BlockEntity blockEntity : level.blockEntities().values()) {
            BlockPos pos = blockEntity.getBlockPos();
            if (Math.abs(pos.getX() - origin.getX()) > horizontalSearchDistance || Math.abs(pos.getZ() - origin.getZ()) > horizontalSearchDistance
                    || Math.abs(pos.getY() - origin.getY()) > verticalSearchDistance || visited.contains(new GlobalPos(level.dimension(), pos))
                    || !isWantedBlock(mob, blockEntity.getBlockState()) || !(blockEntity instanceof Container container)) {
                continue;
            }
            if (best == null || pos.distSqr(origin) < best.pos().distSqr(origin)) {
                best = new TransportItemTarget(pos, container, blockEntity, blockEntity.getBlockState());
            }
        }
        return Optional.ofNullable(best);
    }

    private static double getInteractionRange(PathfinderMob mob) {
        return 1.0;
    }

    private boolean isWantedBlock(PathfinderMob mob, BlockState state) {
        return mob.getMainHandItem().isEmpty() ? sourceBlockType.test(state) : destinationBlockType.test(state);
    }

    private void walkTowardsTarget(PathfinderMob mob) {
        BehaviorUtils.setWalkAndLookTargetMemories(mob, target.pos(), speedModifier, 0);
    }

    private boolean hasValidTravellingPath(Level level, TransportItemTarget target, PathfinderMob mob) {
        return mob.getNavigation().createPath(target.pos(), 1) != null;
    }

    private boolean isWithinTargetDistance(double distance, TransportItemTarget target, Level level, PathfinderMob mob, Vec3 fromPos) {
        AABB box = mob.getBoundingBox();
        return new AABB(0, 0, 0, 1, 1, 1).inflate(distance).move(target.pos())
                .intersects(AABB.ofSize(fromPos, box.getXsize(), box.getYsize(), box.getZsize()));
    }

    public enum TransportItemState {
        TRAVELLING,
        QUEUING,
        INTERACTING
    }

    public enum ContainerInteractionState {
        PICKUP_ITEM,
        PICKUP_NO_ITEM,
        PLACE_ITEM,
        PLACE_NO_ITEM
    }

    @FunctionalInterface
    public interface OnTargetReachedInteraction {
        void accept(PathfinderMob mob, TransportItemTarget target, Integer ticks);
    }

    public record TransportItemTarget(BlockPos pos, Container container, BlockEntity blockEntity, BlockState state) {
    }
}

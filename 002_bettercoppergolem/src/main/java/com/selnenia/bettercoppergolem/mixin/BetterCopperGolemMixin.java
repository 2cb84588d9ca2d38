/*
 * Replaces several steps of the container-to-container item transport behavior so a golem can pick
 * targets, walk to them and move items under the mod's config settings. Target choice scans block
 * entities near the mob nearest first and tries up to four predicates in a fixed order, backed by
 * reach checks cached in GolemReachCache and by per-golem chest memory in GolemChestMemory that
 * nearby copper golems can merge. While travelling, TRAVEL_PROGRESS tracks whether the golem still
 * gets closer; once it arrives, onReachedTarget waits the configured number of ticks and then
 * picks up, puts down, or returns an item no destination would take. That return puts the item on
 * a timed ignore list in GolemIgnoreMemory, which the static pickup reads through PICKUP_CONTEXT.
 * Forge item-handler blocks are wrapped as containers, and drawer blocks get their own insert
 * path.
 */
package com.selnenia.bettercoppergolem.mixin;

import com.google.common.collect.ImmutableMap;
import com.selnenia.bettercoppergolem.config.ModConfigs;
import com.selnenia.bettercoppergolem.util.GolemChestMemory;
import com.selnenia.bettercoppergolem.util.GolemIgnoreMemory;
import com.selnenia.bettercoppergolem.util.GolemItemCategories;
import com.selnenia.bettercoppergolem.util.GolemReach;
import com.selnenia.bettercoppergolem.util.GolemReachCache;
import com.selnenia.bettercoppergolem.util.IItemHandlerContainerWrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(TransportItemsBetweenContainers.class)
public abstract class BetterCopperGolemMixin extends Behavior<PathfinderMob> {
    /**
     * The final shadowed fields are the target's settings, set when it is built; state,
     * ticksSinceReachingTarget and target are its per-run progress, which the overwritten methods
     * read and update.
     */
    @Shadow private final float speedModifier;
    @Shadow private final Predicate<BlockState> sourceBlockType;
    @Shadow private final Predicate<BlockState> destinationBlockType;
    @Shadow private final int horizontalSearchDistance;
    @Shadow private final int verticalSearchDistance;
    @Shadow private final Consumer<PathfinderMob> onStartTravelling;
    @Shadow private final Map<TransportItemsBetweenContainers.ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> onTargetInteractionActions;
    @Shadow private final Predicate<TransportItemsBetweenContainers.TransportItemTarget> shouldQueueForTarget;
    @Shadow private TransportItemsBetweenContainers.TransportItemState state;
    /**
     * Counted up by onReachedTarget on each tick at the target and compared there with the clamped
     * INTERACTION_SPEED.
     */
    @Shadow private int ticksSinceReachingTarget;
    /**
     * The current target container; walkTowardsTarget reads its position each time it sets the
     * walk memories.
     */
    @Shadow private TransportItemsBetweenContainers.TransportItemTarget target;

    // The golem currently running the reached-target interaction. pickupItemFromContainer()
    // only receives the container, so it reads the golem from here to skip items that golem
    // is ignoring.
    private static PathfinderMob PICKUP_CONTEXT = null;

    /**
     * Mirrors the target's constructor: it hands Behavior the memory requirements and stores every
     * argument in the matching shadowed final field.
     */
    public BetterCopperGolemMixin(float speedModifier, Predicate<BlockState> sourceBlockType, Predicate<BlockState> destinationBlockType, int horizontalSearchDistance, int verticalSearchDistance, Map<TransportItemsBetweenContainers.ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> onTargetInteractionActions, Consumer<PathfinderMob> onStartTravelling, Predicate<TransportItemsBetweenContainers.TransportItemTarget> shouldQueueForTarget) {
        // Behavior entry conditions: both position memories must be registered, and the behavior
        // may only start while no transport cooldown and no panic memory are present.
        super(ImmutableMap.of(
                MemoryModuleType.VISITED_BLOCK_POSITIONS, MemoryStatus.REGISTERED,
                MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS, MemoryStatus.REGISTERED,
                MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.IS_PANICKING, MemoryStatus.VALUE_ABSENT
        ));
        this.speedModifier = speedModifier;
        this.sourceBlockType = sourceBlockType;
        this.destinationBlockType = destinationBlockType;
        this.horizontalSearchDistance = horizontalSearchDistance;
        this.verticalSearchDistance = verticalSearchDistance;
        this.onStartTravelling = onStartTravelling;
        this.shouldQueueForTarget = shouldQueueForTarget;
        this.onTargetInteractionActions = onTargetInteractionActions;
        // A fresh behavior starts out travelling toward a target.
        this.state = TransportItemsBetweenContainers.TransportItemState.TRAVELLING;
    }

    /**
     * @reason Integrate INTERACTION_SPEED, INTERACTION_RANGE, chest memory and returning unplaceable items
     */
    @Overwrite(remap = false)
    protected void onReachedTarget(TransportItemsBetweenContainers.TransportItemTarget target, Level level, PathfinderMob pathfinder) {
        // INTERACTION_SPEED is clamped to 1..300 ticks; a config of 0 becomes 1, so the transfer
        // happens on the first tick at the target, and 500 becomes 300.
        int interaction_speed = ModConfigs.INTERACTION_SPEED;
        if (interaction_speed > 300) {interaction_speed = 300;}
        if (interaction_speed < 1) {interaction_speed = 1;}
        // Same 1..8 clamp as clampedReach and getInteractionRange.
        int interaction_range = ModConfigs.INTERACTION_RANGE;
        if (interaction_range > 8) {interaction_range = 8;}
        if (interaction_range < 1) {interaction_range = 1;}

        // Arrival is tested with range + 1 around the target's collision box; with range 3, the
        // golem's box placed at its center position must come within 4 blocks of the box.
        // Otherwise it goes back to travelling.
        if (!this.isWithinTargetDistance(interaction_range + 1, target, level, pathfinder, this.getCenterPos(pathfinder))) {
            this.onStartTravelling(pathfinder);
        } else {
            // Arriving drops the no-progress record, so the next trip to any target starts a fresh
            // count in hasValidTravellingPath.
            TRAVEL_PROGRESS.remove(pathfinder);
            this.ticksSinceReachingTarget++;
            this.onTargetInteraction(target, pathfinder);
            // The transfer waits until the counter reaches the clamped speed; with speed 60 the
            // golem stands 60 ticks at the container before anything moves.
            if (this.ticksSinceReachingTarget >= interaction_speed) {
                ItemStack handStack = pathfinder.getMainHandItem();
                // Standing at a source with a loaded hand means no destination took the item: give it back.
                boolean returningToSource = ModConfigs.RETURN_UNPLACEABLE && !handStack.isEmpty()
                        && sourceBlockType.test(target.state());
                // On a return, the held item goes back into the source, that item kind is ignored
                // for a while, and the target is dropped without marking the source visited.
                if (returningToSource) {
                    Item returned = handStack.getItem();
                    this.putDownItem(pathfinder, target.container());
                    // The ignore runs until the current game time plus the clamped duration; at
                    // time 5000 with IGNORE_DURATION 50, the clamp raises it to 100, so the item
                    // is ignored until 5100.
                    GolemIgnoreMemory.ignore(pathfinder, returned, level.getGameTime() + clampedIgnoreDuration());
                    this.stopTargetingCurrentTarget(pathfinder);
                } else {
                    // Set only for the length of this interaction; the finally block clears it
                    // even if the interaction throws, so a pickup running outside onReachedTarget
                    // finds no golem and skips the ignore check.
                    PICKUP_CONTEXT = pathfinder;
                    try {
                        // Callbacks in the shadow's parameter order: pick up, pick up failed, put
                        // down, put down failed. Both failure callbacks mark the position visited,
                        // which can start the cooldown in setVisitedBlockPos, and then drop the
                        // target.
                        this.doReachedTargetInteraction(pathfinder, target.container(), this::pickUpItems, (mob, c) -> {
                            this.setVisitedBlockPos(mob, level, target.pos());
                            this.stopTargetingCurrentTarget(mob);
                        }, this::putDownItem, (mob, c) -> {
                            this.setVisitedBlockPos(mob, level, target.pos());
                            this.stopTargetingCurrentTarget(mob);
                        });
                    } finally {
                        PICKUP_CONTEXT = null;
                    }
                }
                // Remembered as the golem leaves it, with what it put in or took out.
                if (ModConfigs.REMEMBER_CHEST_CONTENTS && !returningToSource) {
                    // The whole container is rescanned after the transfer, and the new set
                    // replaces any earlier entry, so a container left empty is remembered as an
                    // empty set, which hasItemMatchingHandItem then treats as accepting anything.
                    Map<BlockPos, Set<Item>> mem = GolemChestMemory.MEMORY.computeIfAbsent(pathfinder, k -> new HashMap<>());
                    Set<Item> seen = new HashSet<>();
                    Container inventory = target.container();
                    for (int i = 0; i < inventory.getContainerSize(); i++) {
                        ItemStack s = inventory.getItem(i);
                        if (!s.isEmpty()) seen.add(s.getItem());
                    }
                    // Keyed by canonicalChestPos, so both halves of a double chest write the same
                    // entry.
                    mem.put(canonicalChestPos(level, target.pos()), seen);
                }
                // After the transfer, whatever its outcome, the golem goes back to travelling to
                // look for its next target.
                this.onStartTravelling(pathfinder);
            }
        }
    }

    @Shadow
    abstract void onTargetInteraction(TransportItemsBetweenContainers.TransportItemTarget target, PathfinderMob pathfinder);

    @Shadow
    abstract Vec3 getCenterPos(PathfinderMob pathfinder);

    @Shadow
    abstract void onStartTravelling(PathfinderMob pathfinder);

    /**
     * Called by onReachedTarget with the four callbacks; the parameter names give their order as
     * pickUp, pickUpFailed, putDown, putDownFailed.
     */
    @Shadow
    abstract void doReachedTargetInteraction(PathfinderMob pathfinder, Container container, BiConsumer<PathfinderMob, Container> pickUp, BiConsumer<PathfinderMob, Container> pickUpFailed, BiConsumer<PathfinderMob, Container> putDown, BiConsumer<PathfinderMob, Container> putDownFailed);

    // Storage Drawers blocks are recognised by their registry namespace.
    private static boolean isStorageDrawer(IItemHandlerContainerWrapper wrapper) {
        // A wrapper without a block entity has no block to look up, so it is handled as an
        // ordinary container.
        if (wrapper.getBlockEntity() == null) return false;
        // The namespace comes from the registry key of the block behind the wrapped block entity's
        // current state.
        Identifier registryKey = BuiltInRegistries.BLOCK.getKey(wrapper.getBlockEntity().getBlockState().getBlock());
        return registryKey.getNamespace().equals("storagedrawers");
    }

    /**
     * Passed to doReachedTargetInteraction as the pickUp callback.
     */
    @Shadow(remap = false)
    abstract void pickUpItems(PathfinderMob pathfinder, Container container);

    /**
     * @reason Integrate adapters, insert items into empty slot when no matching slot is found
     */
    @Overwrite(remap = false)
    protected void putDownItem(PathfinderMob pathfinder, Container to) {
        // shrink below works on this stack, and the hand is then set to EMPTY or to the drawer's
        // remainder.
        ItemStack stack = pathfinder.getMainHandItem();

        // An empty hand has nothing to place, so the container is left untouched.
        if (stack.isEmpty()) {
            return;
        }

        // A real insert (simulate false) into the drawer's handler; if the hand holds 64 and the
        // drawer takes 40, the golem keeps the other 24.
        if (to instanceof IItemHandlerContainerWrapper wrapper && isStorageDrawer(wrapper)) {
            // The drawer decides itself what it takes; whatever does not fit stays in hand.
            ItemStack remainder = ItemHandlerHelper.insertItem(wrapper.getHandler(), stack, false);
            pathfinder.setItemInHand(InteractionHand.MAIN_HAND, remainder);
            return;
        }

        // Top up matching stacks first, then fall back to the first empty slot.
        for (int j = 0; j < to.getContainerSize(); j++) {
            // The first pass only tops up stacks with the same item and the same components, so
            // items with different components never merge here.
            ItemStack itemStack = to.getItem(j);
            if (!itemStack.isEmpty() && ItemStack.isSameItemSameComponents(itemStack, stack)) {
                // The limit is the smaller of the container's and the item's maximum; with a chest
                // limit of 64, ender pearls capped at 16 and a stack of 10 there, 6 move, and a
                // hand of 10 keeps 4.
                int maxStack = Math.min(to.getMaxStackSize(), itemStack.getMaxStackSize());
                int spaceLeft = maxStack - itemStack.getCount();
                if (spaceLeft > 0) {
                    int pushCount = Math.min(spaceLeft, stack.getCount());
                    itemStack.grow(pushCount);
                    stack.shrink(pushCount);
                    // The slot is written back and the container marked changed after each top-up,
                    // not only at the end.
                    to.setItem(j, itemStack);
                    to.setChanged();
                    // Returns as soon as the hand is used up; otherwise the scan goes on through
                    // later matching slots.
                    if (stack.isEmpty()) {
                        pathfinder.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                        return;
                    }
                }
            }
        }

        // The second pass puts the whole remainder into the first empty slot, which is the full
        // hand if nothing matched. Without an empty slot the method returns with the leftover
        // still in hand, possibly reduced by the first pass.
        for (int i = 0; i < to.getContainerSize(); i++) {
            if (to.getItem(i).isEmpty()) {
                to.setItem(i, stack.copy());
                // A copy goes into the slot and the held stack is emptied before the hand is
                // cleared, so only the copy in the container remains.
                stack.setCount(0);
                to.setChanged();
                pathfinder.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                return;
            }
        }
    }

    @Shadow(remap = false)
    abstract void stopTargetingCurrentTarget(PathfinderMob pathfinder);

    /**
     * @reason Integrate CARRY_SIZE and skip ignored items
     */
    @Overwrite(remap = false)
     private static ItemStack pickupItemFromContainer(Container container) {
         // i follows the iterator's slot index and is raised for each slot skipped, so removeItem
         // takes from the slot being looked at.
         int i = 0;
         // CARRY_SIZE is clamped to 8..64; 100 becomes 64 and 4 becomes 8. With a carry of 16 and
         // a stack of 40, 16 are taken.
         int carry_size = ModConfigs.CARRY_SIZE;
         if (carry_size > 64) {carry_size = 64;}
         if (carry_size < 8)  {carry_size = 8;}
        // pickupItemFromContainer has no PathfinderMob parameter - read the golem currently
        // interacting through PICKUP_CONTEXT (set in onReachedTarget).
        PathfinderMob puller = PICKUP_CONTEXT;
        // The ignore check needs both RETURN_UNPLACEABLE and a golem in PICKUP_CONTEXT; without
        // either, every non-empty slot can be picked.
        long now = 0L;
        boolean checkIgnored = ModConfigs.RETURN_UNPLACEABLE && puller != null;
        if (checkIgnored) now = puller.level().getGameTime();

         // Slots are visited in order, and the first non-empty slot that is not ignored is the one
         // taken.
         for (ItemStack itemstack : container) {
             if (!itemstack.isEmpty()) {
                 // Skip items this golem has returned as unplaceable and still ignores,
                 // so it does not grab them again right away.
                 if (checkIgnored && GolemIgnoreMemory.isIgnored(puller, itemstack.getItem(), now)) {
                     // An ignored stack counts as a passed slot, just as an empty one does.
                     i++;
                     continue;
                 }
                 int j = Math.min(itemstack.getCount(), carry_size);
                 // Splits off at most j items from slot i; the rest stay in the container.
                 return container.removeItem(i, j);
             }
            else {
                i++;
            }
         }

         // All slots empty or ignored: the golem picks up nothing.
         return ItemStack.EMPTY;
     }

    /**
     * @reason Integrate MAX_CHESTS into the stop logic
     */
    @Overwrite(remap = false)
    protected void setVisitedBlockPos(PathfinderMob pathfinder, Level level, BlockPos block) {
        // MAX_CHESTS is clamped to 1..1000.
        int max_chests = ModConfigs.MAX_CHESTS;
        if (max_chests > 1000) {max_chests = 1000;}
        if (max_chests < 1) {max_chests = 1;}

        // A copy of the visited set plus this block in this dimension. With MAX_CHESTS 3 and three
        // positions already visited, a fourth makes the size 4, which is more than 3, so the golem
        // enters the cooldown and the larger set is not stored; a repeated position leaves the
        // size unchanged.
        Set<GlobalPos> set = new HashSet<>(getVisitedPositions(pathfinder));
        set.add(new GlobalPos(level.dimension(), block));
        if (set.size() > max_chests) {
            this.enterCooldownAfterNoMatchingTargetFound(pathfinder);
        } else {
            // Stored with a 6000-tick expiry, so visited marks lapse after that even without a
            // cooldown.
            pathfinder.getBrain().setMemoryWithExpiry(MemoryModuleType.VISITED_BLOCK_POSITIONS, set, 6000L);
        }
    }

    /**
     * Calls go to the target's static method, not to the body written here.
     */
    @Shadow
    static Set<GlobalPos> getVisitedPositions(PathfinderMob pathfinder) { return null; }

    @Shadow
    abstract void enterCooldownAfterNoMatchingTargetFound(PathfinderMob pathfinder);

    /**
     * @reason Add adapter support, chest memory and potion matching modes
     */
    @Overwrite(remap = false)
    private static boolean hasItemMatchingHandItem(PathfinderMob pathfinder, Container container) {
        // Decides whether a destination should get the hand item; an empty hand never matches.
        ItemStack itemStack = pathfinder.getMainHandItem();
        if (itemStack.isEmpty()) {
            return false;
        }

        // Drawers: a simulated insert tells whether at least part of the hand fits.
        if (container instanceof IItemHandlerContainerWrapper wrapper && isStorageDrawer(wrapper)) {
            // Simulated insert, so nothing moves. With 32 in hand, a remainder of 32 means false
            // and a remainder of 20 means true.
            ItemStack remainder = ItemHandlerHelper.insertItem(wrapper.getHandler(), itemStack, true);
            return remainder.getCount() < itemStack.getCount();
        }

        // Only a block entity gives a position for the chest memory; other containers go straight
        // to the slot scan.
        BlockEntity blockEntity = null;
        if (container instanceof BlockEntity be) blockEntity = be;

        if (ModConfigs.REMEMBER_CHEST_CONTENTS && blockEntity != null) {
            BlockPos pos = blockEntity.getBlockPos();
            // Looked up by the block entity's own position and only used when an entry exists for
            // it.
            Map<BlockPos, Set<Item>> memForChest = GolemChestMemory.MEMORY.get(pathfinder);
            if (memForChest != null && memForChest.containsKey(pos)) {
                // Potions and tipped arrows skip the remembered-items check
                Set<Item> items = memForChest.get(pos);
                // An empty remembered set accepts any item.
                if (items.isEmpty()) return true;
                Item item = itemStack.getItem();
                String type_name = item.toString();
                // For any other item, the memory alone gives the answer and the slot scan is not
                // reached; potions and tipped arrows fall through to the scan.
                if (!type_name.contains("potion") && !type_name.contains("tipped_arrow")) {
                    return rememberedItemsAllow(items, itemStack);
                }
            }
        }

        // fail stays true while every slot checked so far is empty, so an empty container accepts
        // anything; found turns true on the first slot that matches.
        boolean fail = true;
        boolean found = false;

        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack compare = container.getItem(i);
            if (compare.isEmpty()) {continue;}

            fail = false;

            // The potion path runs only when both the hand item and the slot item have potion or
            // tipped_arrow in their names; every other pair is decided by
            // GolemItemCategories.matchesForSorting.
            Item item = itemStack.getItem();
            if ((item.toString().contains("potion") || item.toString().contains("splash_potion") || item.toString().contains("lingering_potion") || item.toString().contains("tipped_arrow")) && (compare.getItem().toString().contains("potion") || compare.getItem().toString().contains("splash_potion") || compare.getItem().toString().contains("lingering_potion") || compare.getItem().toString().contains("tipped_arrow"))) {
                // extended is 0 (grouped comparison) for modes up to 4 and for 9..19, and 1 (exact
                // comparison) for every other mode; mode 7 gives 1 and mode 12 gives 0.
                int extended = 1;
                if (ModConfigs.OPERATION_MODE <= 4) {extended = 0;}
                if (ModConfigs.OPERATION_MODE >= 9 && ModConfigs.OPERATION_MODE <= 19) {extended = 0;}
                // Each mode pair names the potion kinds whose contents are compared; mode 12 or 23
                // compares across splash and lingering potions, and any other pairing falls back
                // to isSameItem, which needs the same item. Outside 1..30 no case runs and found
                // stays false.
                switch (ModConfigs.OPERATION_MODE) {
                    case 1, 5 -> {
                        if (item.toString().equals("potion") && compare.getItem().toString().equals("potion")) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 2, 6 -> {
                        if (item.toString().equals("splash_potion") && compare.getItem().toString().equals("splash_potion")) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 3, 7 -> {
                        if (item.toString().equals("lingering_potion") && compare.getItem().toString().equals("lingering_potion")) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 4, 8 -> {
                        if (item.toString().equals("tipped_arrow") && compare.getItem().toString().equals("tipped_arrow")) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 9, 20 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("splash_potion")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("splash_potion"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 10, 21 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("lingering_potion")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("lingering_potion"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 11, 22 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 12, 23 -> {
                        if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (compare.getItem().toString().equals("splash_potion") || compare.getItem().toString().equals("lingering_potion"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 13, 24 -> {
                        if ((item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("splash_potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 14, 25 -> {
                        if ((item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("lingering_potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 15, 26 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("splash_potion") || compare.getItem().toString().equals("lingering_potion"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 16, 27 -> {
                        if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("splash_potion") || compare.getItem().toString().equals("lingering_potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 17, 28 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("lingering_potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    case 18, 29 -> {
                        if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (compare.getItem().toString().equals("potion") || compare.getItem().toString().equals("splash_potion") || compare.getItem().toString().equals("tipped_arrow"))) {
                            found = isItemEqualMINE(compare, itemStack, extended);
                        }
                        else {found = ItemStack.isSameItem(compare, itemStack);}
                    }
                    // Modes 19 and 30 compare contents for every pairing of the potion kinds
                    // without an item check.
                    case 19, 30 -> {
                        found = isItemEqualMINE(compare, itemStack, extended);
                    }
                }
            }
            else {found = GolemItemCategories.matchesForSorting(itemStack, compare);}

            // The scan stops at the first matching slot.
            if (found) {break;}
        }

        // True for a container with no items in it, or when a slot matched.
        return fail || found;
    }

    /**
     * stack is the container slot and stack1 the hand item, as passed from
     * hasItemMatchingHandItem; an empty slot never matches.
     */
    private static boolean isItemEqualMINE(ItemStack stack, ItemStack stack1, int extended) {
        return !stack.isEmpty() && isOfMINE(stack, stack1, extended);
    }

    private static boolean isOfMINE(ItemStack stack, ItemStack stack1, int extended) {
        // Both stacks are read for their potion contents component.
        PotionContents potionContents = stack1.get(DataComponents.POTION_CONTENTS);
        PotionContents potionContents2 = stack.get(DataComponents.POTION_CONTENTS);
        // A potion with no base potion (only effects of its own) reads "Optional.empty": its id is empty.
        String compare1 = potionContents.potion().toString();
        // The key is the text after the first space, cut at the first "]", with "/ " removed and
        // wrapped in quotes, so it can be compared with the quoted ids below. If there is no "]",
        // the cut length is 0 and the key is just the two quotes.
        compare1 = compare1.substring(compare1.indexOf(" ")+1);
        compare1 = compare1.substring(0,Math.max(compare1.indexOf("]"), 0));
        compare1 = compare1.replace("/ ","");
        compare1 = "\"" + compare1 + "\"";
        String compare2 = potionContents2.potion().toString();
        compare2 = compare2.substring(compare2.indexOf(" ")+1);
        compare2 = compare2.substring(0,Math.max(compare2.indexOf("]"), 0));
        compare2 = compare2.replace("/ ","");
        compare2 = "\"" + compare2 + "\"";

        // extended picks exact key equality or the grouped table.
        boolean equalNbt = false;
        if (extended == 0) {
            equalNbt = nbtComparisonBase(compare1, compare2);
        } else {
            equalNbt = nbtComparisonExtended(compare1, compare2);
        }

        // POTION_TYPES 1 also needs the same item kind, so a splash and a drinkable potion with
        // the same contents do not match.
        if (ModConfigs.POTION_TYPES == 1) {
            return equalNbt && stack1.getItem().toString().equals(stack.getItem().toString());
        }
        else if (ModConfigs.POTION_TYPES == -1 && (stack1.getItem().toString().contains("tipped") || stack.getItem().toString().contains("tipped"))) {
            // With POTION_TYPES -1 and a tipped arrow on either side, the contents must match and
            // one item name must contain the other.
            return equalNbt && (stack1.getItem().toString().contains(stack.getItem().toString()) || stack.getItem().toString().contains(stack1.getItem().toString()));
        }
        // Any other setting compares contents only.
        return equalNbt;
    }

    /**
     * Both keys must fall in the same listed group: the base potions match only themselves, and
     * long or strong variants join their plain potion, so swiftness and long_swiftness match while
     * swiftness and slowness do not. A key not listed returns false, even when both keys are the
     * same.
     */
    private static boolean nbtComparisonBase(String compare1, String compare2) {
        if (compare1.equals("\"minecraft:water\"") && compare2.equals("\"minecraft:water\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:mundane\"") && compare2.equals("\"minecraft:mundane\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:thick\"") && compare2.equals("\"minecraft:thick\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:awkward\"") && compare2.equals("\"minecraft:awkward\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:wind_charged\"") && compare2.equals("\"minecraft:wind_charged\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:luck\"") && compare2.equals("\"minecraft:luck\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:weaving\"") && compare2.equals("\"minecraft:weaving\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:oozing\"") && compare2.equals("\"minecraft:oozing\"")) {
            return true;
        }
        else if (compare1.equals("\"minecraft:infested\"") && compare2.equals("\"minecraft:infested\"")) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:night_vision\"") || compare1.equals("\"minecraft:long_night_vision\"")) && (compare2.equals("\"minecraft:night_vision\"") || compare2.equals("\"minecraft:long_night_vision\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:invisibility\"") || compare1.equals("\"minecraft:long_invisibility\"")) && (compare2.equals("\"minecraft:invisibility\"") || compare2.equals("\"minecraft:long_invisibility\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:fire_resistance\"") || compare1.equals("\"minecraft:long_fire_resistance\"")) && (compare2.equals("\"minecraft:fire_resistance\"") || compare2.equals("\"minecraft:long_fire_resistance\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:water_breathing\"") || compare1.equals("\"minecraft:long_water_breathing\"")) && (compare2.equals("\"minecraft:water_breathing\"") || compare2.equals("\"minecraft:long_water_breathing\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:healing\"") || compare1.equals("\"minecraft:strong_healing\"")) && (compare2.equals("\"minecraft:healing\"") || compare2.equals("\"minecraft:strong_healing\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:harming\"") || compare1.equals("\"minecraft:strong_harming\"")) && (compare2.equals("\"minecraft:harming\"") || compare2.equals("\"minecraft:strong_harming\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:weakness\"") || compare1.equals("\"minecraft:long_weakness\"")) && (compare2.equals("\"minecraft:weakness\"") || compare2.equals("\"minecraft:long_weakness\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:slow_falling\"") || compare1.equals("\"minecraft:long_slow_falling\"")) && (compare2.equals("\"minecraft:slow_falling\"") || compare2.equals("\"minecraft:long_slow_falling\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:leaping\"") || compare1.equals("\"minecraft:strong_leaping\"") || compare1.equals("\"minecraft:long_leaping\"")) && (compare2.equals("\"minecraft:leaping\"") || compare2.equals("\"minecraft:strong_leaping\"") || compare2.equals("\"minecraft:long_leaping\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:swiftness\"") || compare1.equals("\"minecraft:strong_swiftness\"") || compare1.equals("\"minecraft:long_swiftness\"")) && (compare2.equals("\"minecraft:swiftness\"") || compare2.equals("\"minecraft:strong_swiftness\"") || compare2.equals("\"minecraft:long_swiftness\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:slowness\"") || compare1.equals("\"minecraft:strong_slowness\"") || compare1.equals("\"minecraft:long_slowness\"")) && (compare2.equals("\"minecraft:slowness\"") || compare2.equals("\"minecraft:strong_slowness\"") || compare2.equals("\"minecraft:long_slowness\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:poison\"") || compare1.equals("\"minecraft:strong_poison\"") || compare1.equals("\"minecraft:long_poison\"")) && (compare2.equals("\"minecraft:poison\"") || compare2.equals("\"minecraft:strong_poison\"") || compare2.equals("\"minecraft:long_poison\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:regeneration\"") || compare1.equals("\"minecraft:strong_regeneration\"") || compare1.equals("\"minecraft:long_regeneration\"")) && (compare2.equals("\"minecraft:regeneration\"") || compare2.equals("\"minecraft:strong_regeneration\"") || compare2.equals("\"minecraft:long_regeneration\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:strength\"") || compare1.equals("\"minecraft:strong_strength\"") || compare1.equals("\"minecraft:long_strength\"")) && (compare2.equals("\"minecraft:strength\"") || compare2.equals("\"minecraft:strong_strength\"") || compare2.equals("\"minecraft:long_strength\""))) {
            return true;
        }
        else if ((compare1.equals("\"minecraft:turtle_master\"") || compare1.equals("\"minecraft:strong_turtle_master\"") || compare1.equals("\"minecraft:long_turtle_master\"")) && (compare2.equals("\"minecraft:turtle_master\"") || compare2.equals("\"minecraft:strong_turtle_master\"") || compare2.equals("\"minecraft:long_turtle_master\""))) {
            return true;
        }
        else {
            return false;
        }
    }

    private static boolean nbtComparisonExtended(String compare1, String compare2) {
        // Exact comparison: long_swiftness no longer matches swiftness.
        return compare1.equals(compare2);
    }

    private static Container getContainerAt(Level pLevel, BlockPos pPos) {
        // Lookup order: chest block, block entity that is itself a Container, Forge item handler
        // capability, WorldlyContainerHolder block; null if none applies.
        BlockState blockstate = pLevel.getBlockState(pPos);
        if (blockstate.getBlock() instanceof ChestBlock chestblock) {
            // For chests, the combined container of a double chest is used; true lets it be
            // returned even when the chest cannot be opened.
            Container c = ChestBlock.getContainer(chestblock, blockstate, pLevel, pPos, true);
            if (c != null) {
                return c;
            }
        }
        BlockEntity blockentity = pLevel.getBlockEntity(pPos);
        if (blockentity instanceof Container c) {
            return c;
        }
        if (blockentity != null) {
            // A null side asks for the block entity's item handler without naming a face.
            LazyOptional<IItemHandler> itemHandler = blockentity.getCapability(ForgeCapabilities.ITEM_HANDLER, null);
            if (itemHandler.isPresent()) {
                // The block entity is kept with the handler so isStorageDrawer can check its
                // block.
                return new IItemHandlerContainerWrapper(itemHandler.orElse(null), blockentity);
            }
        }
        if (blockstate.getBlock() instanceof WorldlyContainerHolder worldlyHolder) {
            return worldlyHolder.getContainer(blockstate, pLevel, pPos);
        }
        return null;
    }

    /**
     * @reason Shared chest memory, ignored items, reachability checks and filled-chest priority
     */
    @Overwrite(remap = false)
    private Optional<TransportItemsBetweenContainers.TransportItemTarget> getTransportTarget(ServerLevel level, PathfinderMob pathfinder) {
        // Memory is merged first, so every predicate below sees the merged entries.
        shareMemoryWithNearbyGolems(level, pathfinder);
        Set<GlobalPos> visited = getVisitedPositions(pathfinder);
        ItemStack handItem = pathfinder.getMainHandItem();
        // An absent unreachable memory counts as an empty set.
        Set<GlobalPos> unreachable = pathfinder.getBrain().getMemory(MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS).orElse(Set.of());
        // Main pass: skips visited and unreachable positions. With an empty hand it accepts
        // sources holding at least one item not being ignored. With a loaded hand it accepts
        // reachable destinations that memory does not rule out and that have room for the hand
        // item.
        Predicate<BlockPos> predicate = (pos) -> {
            GlobalPos globalpos = new GlobalPos(level.dimension(), pos);
            if (!visited.contains(globalpos) && !unreachable.contains(globalpos)) {
                BlockState blockstate = level.getBlockState(pos);
                if (handItem.isEmpty()) {
                    // A source only counts if it holds something the golem is not ignoring.
                    if (!sourceBlockType.test(blockstate)) return false;
                    // A source with no container behind it is not a candidate.
                    Container srcC = getContainerAt(level, pos);
                    if (srcC == null) return false;
                    for (int si = 0; si < srcC.getContainerSize(); si++) {
                        ItemStack srcItem = srcC.getItem(si);
                        if (!srcItem.isEmpty() && (!ModConfigs.RETURN_UNPLACEABLE || !GolemIgnoreMemory.isIgnored(pathfinder, srcItem.getItem(), level.getGameTime()))) return true;
                    }
                    return false;
                } else if (!destinationBlockType.test(blockstate)) {
                    // Not a destination (any more): forget what was remembered for it.
                    if (ModConfigs.REMEMBER_CHEST_CONTENTS) {
                        // Any candidate that fails the destination test while the hand is loaded,
                        // sources included, loses its memory entry.
                        Map<BlockPos, Set<Item>> mem =
                                GolemChestMemory.MEMORY.get(pathfinder);
                        if (mem != null) mem.remove(
                                canonicalChestPos(level, pos));
                    }
                    return false;
                } else if (!destinationReachable(level, pos, pathfinder)) {
                    // See destinationReachable: within follow range a path is needed, beyond it
                    // only an approach spot.
                    return false;
                } else {
                    Container container = getContainerAt(level, pos);
                    if (container == null) return false;
                    // Drawers skip the memory check and the slot scan.
                    if (container instanceof IItemHandlerContainerWrapper drawerWrapper && isStorageDrawer(drawerWrapper)) {
                        // A drawer that takes nothing of the hand item is marked visited.
                        ItemStack remainder = ItemHandlerHelper.insertItem(drawerWrapper.getHandler(), handItem, true);
                        // This predicate has a side effect: a drawer taking nothing is marked
                        // visited through setVisitedBlockPos, which can start the cooldown.
                        if (remainder.getCount() == handItem.getCount()) {
                            setVisitedBlockPos(pathfinder, level, pos);
                            return false;
                        }
                        return true;
                    }
                    // Memory can only rule a container out here, and only when its set is not
                    // empty and the hand item is not a potion or tipped arrow.
                    if (ModConfigs.REMEMBER_CHEST_CONTENTS) {
                        Map<BlockPos, Set<Item>> mem = GolemChestMemory.MEMORY.get(pathfinder);
                        BlockPos cp = canonicalChestPos(level, pos);
                        if (mem != null && mem.containsKey(cp)) {
                            Set<Item> itemsForChest = mem.get(cp);
                            Item item = handItem.getItem();
                            String tn = item.toString();
                            if (!itemsForChest.isEmpty() && !tn.contains("potion") && !tn.contains("tipped_arrow")) {
                                if (!rememberedItemsAllow(itemsForChest, handItem)) {
                                    return false;
                                }
                            }
                        }
                    }

                    // Room means an empty slot or a same-item stack below its maximum; a chest
                    // full of 64-stacks of stone has no room for cobblestone.
                    for (int slot = 0; slot < container.getContainerSize(); slot++) {
                        ItemStack itemStack = container.getItem(slot);
                        if (itemStack.isEmpty() || (ItemStack.isSameItem(itemStack, handItem) && itemStack.getCount() < itemStack.getMaxStackSize())) {
                            return true;
                        }
                    }

                    return false;
                }
            } else {
                return false;
            }
        };
        // Destinations that already hold items and still have room for the hand item.
        Predicate<BlockPos> filledPredicate = (pos) -> {
            // Visited marks are not checked here, so a visited container can still be chosen by
            // this pass.
            GlobalPos globalPosition = new GlobalPos(level.dimension(), pos);
            if (unreachable.contains(globalPosition)) return false;
            BlockState state = level.getBlockState(pos);
            if (!destinationBlockType.test(state)) return false;
            if (!destinationReachable(level, pos, pathfinder)) return false;
            Container c = getContainerAt(level, pos);
            if (c == null) return false;
            // occupied is set by any item at all, and room by an empty slot or a same-item stack
            // below its maximum.
            boolean occupied = false;
            boolean room = false;
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack cs = c.getItem(i);
                if (cs.isEmpty()) {
                    room = true;
                } else {
                    occupied = true;
                    if (ItemStack.isSameItem(cs, handItem) && cs.getCount() < cs.getMaxStackSize()) room = true;
                }
            }
            // An empty chest has occupied false and is rejected, so empty containers are only
            // reached by the later passes.
            return occupied && room && hasItemMatchingHandItem(pathfinder, c);
        };
        // Like the main predicate, but also accepts already visited containers.
        Predicate<BlockPos> fallbackPredicate = (pos) -> {
            GlobalPos globalPosition = new GlobalPos(level.dimension(), pos);
            if (unreachable.contains(globalPosition)) return false;
            BlockState state = level.getBlockState(pos);
            // The empty-hand branch uses the same source test as the main pass.
            if (handItem.isEmpty()) {
                if (!sourceBlockType.test(state)) return false;
                Container src = getContainerAt(level, pos);
                if (src == null) return false;
                for (int si = 0; si < src.getContainerSize(); si++) {
                    ItemStack srcItem = src.getItem(si);
                    if (!srcItem.isEmpty() && (!ModConfigs.RETURN_UNPLACEABLE || !GolemIgnoreMemory.isIgnored(pathfinder, srcItem.getItem(), level.getGameTime()))) return true;
                }
                return false;
            }
            if (!destinationBlockType.test(state)) return false;
            if (!destinationReachable(level, pos, pathfinder)) return false;
            // Reads any stored memory without checking REMEMBER_CHEST_CONTENTS, and a non-empty
            // entry can veto non-potion items.
            Map<BlockPos, Set<Item>> mem = GolemChestMemory.MEMORY.get(pathfinder);
            if (mem != null) {
                Set<Item> knownItems = mem.get(canonicalChestPos(level, pos));
                if (knownItems != null && !knownItems.isEmpty()) {
                    String tn = handItem.getItem().toString();
                    if (!tn.contains("potion") && !tn.contains("tipped_arrow")
                            && !rememberedItemsAllow(knownItems, handItem)) return false;
                }
            }
            // No drawer case here: a drawer needs an empty slot or a same-item stack with room, as
            // the wrapper reports them.
            Container c = getContainerAt(level, pos);
            if (c == null) return false;
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack cs = c.getItem(i);
                if (cs.isEmpty() || (ItemStack.isSameItem(cs, handItem) && cs.getCount() < cs.getMaxStackSize())) return true;
            }
            return false;
        };
        // Candidates are sorted nearest first; each pass takes the first match.
        List<BlockPos> candidates = containerCandidates(level, pathfinder);
        Optional<BlockPos> optional;
        // Pass order: filled containers (only when enabled and the hand is loaded), then the main
        // pass, then the fallback, then the return to a source.
        if (ModConfigs.PRIORITIZE_FILLED_CHESTS && !handItem.isEmpty()) {
            optional = firstMatch(candidates, filledPredicate);
            if (optional.isEmpty()) optional = firstMatch(candidates, predicate);
        } else {
            optional = firstMatch(candidates, predicate);
        }
        if (optional.isEmpty()) optional = firstMatch(candidates, fallbackPredicate);
        if (optional.isEmpty() && !handItem.isEmpty() && ModConfigs.RETURN_UNPLACEABLE) {
            // Nothing takes the hand item: head back to a source container with room for it.
            Predicate<BlockPos> sourceReturnPredicate = (p) -> {
                GlobalPos gp = new GlobalPos(level.dimension(), p);
                if (unreachable.contains(gp)) return false;
                BlockState s = level.getBlockState(p);
                if (!sourceBlockType.test(s)) return false;
                // Sources only need an approach spot, not a path, even within follow range.
                if (!hasApproach(level, p, pathfinder)) return false;
                Container c = getContainerAt(level, p);
                if (c == null) return false;
                for (int i = 0; i < c.getContainerSize(); i++) {
                    ItemStack cs = c.getItem(i);
                    if (cs.isEmpty() || (ItemStack.isSameItem(cs, handItem) && cs.getCount() < cs.getMaxStackSize()))
                        return true;
                }
                return false;
            };
            Optional<BlockPos> fb = firstMatch(candidates, sourceReturnPredicate);
            // If no source has room either, optional stays empty and no target is returned.
            if (fb.isPresent()) optional = fb;
        }
        // The chosen position is swapped for the chest half with the nearest approach spot, and
        // the container is rebuilt there; if none is found, the lambda returns null and
        // Optional.map turns that into an empty result.
        return optional.map((pos) -> {
            BlockPos bpos = interactionHalf(level, pos, pathfinder);
            BlockState blockstate = level.getBlockState(bpos);
            BlockEntity blockentity = level.getBlockEntity(bpos);
            Container container = getContainerAt(level, bpos);
            if (container != null) {
                return new TransportItemsBetweenContainers.TransportItemTarget(bpos, container, blockentity, blockstate);
            } else {
                return null;
            }
        });
    }

    /**
     * @reason Integrate INTERACTION_RANGE
     */
    @Overwrite(remap = false)
    private static double getInteractionRange(PathfinderMob pathfinder) {
        // Same 1..8 clamp as onReachedTarget, returned as a double.
        int interaction_range = ModConfigs.INTERACTION_RANGE;
        if (interaction_range > 8) {interaction_range = 8;}
        if (interaction_range < 1) {interaction_range = 1;}
        return (interaction_range);
    }

    /**
     * The reach passed as both distance arguments to every GolemReach search in this class.
     */
    private static int clampedReach() {
        int reach = ModConfigs.INTERACTION_RANGE;
        if (reach > 8) {reach = 8;}
        if (reach < 1) {reach = 1;}
        return reach;
    }

    /**
     * Game time of each golem's last merge; the weak keys let the map drop entries for golems no
     * longer referenced elsewhere.
     */
    private static final Map<PathfinderMob, Long> LAST_MEMORY_SHARE = new WeakHashMap<>();
    // Per golem: [target position, closest distance so far (raw double bits), ticks without getting closer]
    private static final Map<PathfinderMob, long[]> TRAVEL_PROGRESS = new WeakHashMap<>();
    /**
     * 200 ticks without getting at least 0.01 closer in squared distance ends the trip.
     */
    private static final long NO_PROGRESS_TICKS = 200L;

    /**
     * IGNORE_DURATION is clamped to 100..24000 ticks.
     */
    private static int clampedIgnoreDuration() {
        int duration = ModConfigs.IGNORE_DURATION;
        if (duration > 24000) {duration = 24000;}
        if (duration < 100) {duration = 100;}
        return duration;
    }

    /**
     * MEMORY_SHARE_RANGE is clamped to 1..64 blocks and used to grow the golem's bounding box.
     */
    private static int clampedShareRange() {
        int range = ModConfigs.MEMORY_SHARE_RANGE;
        if (range > 64) {range = 64;}
        if (range < 1) {range = 1;}
        return range;
    }

    // Merges the chest memories of nearby copper golems into this golem's memory, at most every 100 ticks.
    private static void shareMemoryWithNearbyGolems(ServerLevel level, PathfinderMob pathfinder) {
        // Does nothing unless both memory and sharing are turned on.
        if (!ModConfigs.SHARE_MEMORY || !ModConfigs.REMEMBER_CHEST_CONTENTS) return;
        long now = level.getGameTime();
        Long last = LAST_MEMORY_SHARE.get(pathfinder);
        // With a last merge at 1000, a call at 1050 returns early and one at 1100 merges again.
        if (last != null && now - last < 100L) return;
        LAST_MEMORY_SHARE.put(pathfinder, now);
        double range = clampedShareRange();
        // The search box includes the caller itself when it is a copper golem, so a list of one or
        // none has no one else to merge from.
        List<CopperGolem> golems = level.getEntitiesOfClass(CopperGolem.class, pathfinder.getBoundingBox().inflate(range));
        if (golems.size() <= 1) return;
        // The merge only flows into this golem's map and only adds items per position; nothing is
        // removed, and the other golems' maps are left unchanged.
        Map<BlockPos, Set<Item>> own = GolemChestMemory.MEMORY.computeIfAbsent(pathfinder, k -> new HashMap<>());
        for (CopperGolem golem : golems) {
            if (golem == pathfinder) continue;
            Map<BlockPos, Set<Item>> other = GolemChestMemory.MEMORY.get(golem);
            if (other == null) continue;
            for (Map.Entry<BlockPos, Set<Item>> entry : other.entrySet()) {
                own.computeIfAbsent(entry.getKey(), k -> new HashSet<>()).addAll(entry.getValue());
            }
        }
    }

    /**
     * Allowed when the exact item was seen there; with SIMILAR_ITEMS, any remembered item that
     * GolemItemCategories puts in the same category also counts.
     */
    private static boolean rememberedItemsAllow(Set<Item> remembered, ItemStack hand) {
        if (remembered.contains(hand.getItem())) return true;
        if (ModConfigs.SIMILAR_ITEMS) {
            for (Item known : remembered) {
                if (GolemItemCategories.sameCategory(new ItemStack(known), hand)) return true;
            }
        }
        return false;
    }

    /**
     * @reason Allow source containers as targets when returning unplaceable items
     */
    @Overwrite(remap = false)
    private boolean isWantedBlock(PathfinderMob pathfinder, BlockState blockState) {
        // An empty hand wants sources only; a loaded hand wants destinations, and sources too when
        // RETURN_UNPLACEABLE is on, so return trips can reach them.
        if (pathfinder.getMainHandItem().isEmpty()) {
            return sourceBlockType.test(blockState);
        }
        if (destinationBlockType.test(blockState)) return true;
        return ModConfigs.RETURN_UNPLACEABLE && sourceBlockType.test(blockState);
    }

    /**
     * @reason Walk to a spot within interaction range of the container
     */
    @Overwrite(remap = false)
    private void walkTowardsTarget(PathfinderMob pathfinder) {
        // No target, no walk memories set.
        if (this.target != null) {
            // Falls back to the container's own position when no approach spot is found.
            BlockPos walkTo = cachedApproachPos(pathfinder.level(), this.target.pos(), pathfinder);
            if (walkTo == null) walkTo = this.target.pos();
            BehaviorUtils.setWalkAndLookTargetMemories(pathfinder, walkTo, speedModifier, 0);
        }
    }

    // GolemReachCache slots: 0 = has approach, 1 = path reachable, 2 = approach position, 3 = interaction half.
    private static BlockPos cachedApproachPos(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        // Cached per golem in slot 2 under the chest position and game time; a path-reachable spot
        // is preferred, and an interactable one is used otherwise.
        return GolemReachCache.pos(pathfinder, 2, chestPos, level.getGameTime(), () -> {
            BlockPos reachable = findReachableApproach(level, chestPos, pathfinder);
            return reachable != null ? reachable : findApproachPos(level, chestPos, pathfinder);
        });
    }

    /**
     * Checks each chest half and keeps the interactable spot nearest the golem by squared
     * distance; null when no half has one.
     */
    private static BlockPos findApproachPos(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        int reach = clampedReach();
        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (BlockPos half : chestHalves(level, chestPos)) {
            BlockPos spot = GolemReach.nearestInteractablePos(level, pathfinder, half, reach, reach);
            if (spot != null) {
                double dist = pathfinder.distanceToSqr(Vec3.atCenterOf(spot));
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = spot;
                }
            }
        }
        return nearest;
    }

    /**
     * Same search as findApproachPos but with GolemReach.nearestReachablePos.
     */
    private static BlockPos findReachableApproach(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        int reach = clampedReach();
        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (BlockPos half : chestHalves(level, chestPos)) {
            BlockPos spot = GolemReach.nearestReachablePos(level, pathfinder, half, reach, reach);
            if (spot != null) {
                double dist = pathfinder.distanceToSqr(Vec3.atCenterOf(spot));
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = spot;
                }
            }
        }
        return nearest;
    }

    // Beyond follow range only an approach spot is required; within it a path must exist.
    private static boolean destinationReachable(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        // Squared distances are compared, so a follow range of 16 gives 256; a chest 20 blocks
        // away only needs an approach spot.
        double followRange = pathfinder.getAttributeValue(Attributes.FOLLOW_RANGE);
        if (pathfinder.distanceToSqr(Vec3.atCenterOf(chestPos)) > followRange * followRange) {
            return hasApproach(level, chestPos, pathfinder);
        }
        return pathReachable(level, chestPos, pathfinder);
    }

    private static boolean hasApproach(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        // Cached in slot 0: true if any chest half has an interactable spot within reach.
        return GolemReachCache.flag(pathfinder, 0, chestPos, level.getGameTime(), () -> {
            int reach = clampedReach();
            for (BlockPos half : chestHalves(level, chestPos)) {
                if (GolemReach.hasInteractable(level, pathfinder, half, reach, reach)) return true;
            }
            return false;
        });
    }

    private static boolean pathReachable(Level level, BlockPos chestPos, PathfinderMob pathfinder) {
        // Cached in slot 1: true if any chest half has a reachable spot within reach.
        return GolemReachCache.flag(pathfinder, 1, chestPos, level.getGameTime(), () -> {
            int reach = clampedReach();
            for (BlockPos half : chestHalves(level, chestPos)) {
                if (GolemReach.hasReachable(level, pathfinder, half, reach, reach)) return true;
            }
            return false;
        });
    }

    private static BlockPos interactionHalf(Level level, BlockPos pos, PathfinderMob pathfinder) {
        // Cached in slot 3; a null result keeps the original position.
        BlockPos cached = GolemReachCache.pos(pathfinder, 3, pos, level.getGameTime(),
                () -> computeInteractionHalf(level, pos, pathfinder));
        return cached == null ? pos : cached;
    }

    // Picks the chest half whose approach spot is nearest to the golem.
    private static BlockPos computeInteractionHalf(Level level, BlockPos pos, PathfinderMob pathfinder) {
        // Starts from pos, so if no half has any spot, pos itself is returned. For each half a
        // reachable spot is preferred, with an interactable one as the fallback.
        int reach = clampedReach();
        BlockPos chosen = pos;
        double nearestDist = Double.MAX_VALUE;
        for (BlockPos half : chestHalves(level, pos)) {
            BlockPos spot = GolemReach.nearestReachablePos(level, pathfinder, half, reach, reach);
            if (spot == null) spot = GolemReach.nearestInteractablePos(level, pathfinder, half, reach, reach);
            if (spot != null) {
                double dist = pathfinder.distanceToSqr(Vec3.atCenterOf(spot));
                if (dist < nearestDist) {
                    nearestDist = dist;
                    chosen = half;
                }
            }
        }
        return chosen;
    }

    private static List<BlockPos> chestHalves(Level level, BlockPos pos) {
        BlockState blockState = level.getBlockState(pos);
        // A double chest yields this position and its connected half; a single chest or any other
        // block yields only pos.
        if (blockState.getBlock() instanceof ChestBlock && blockState.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            return List.of(pos, pos.relative(ChestBlock.getConnectedDirection(blockState)));
        }
        return List.of(pos);
    }

    /**
     * @reason Give up on a target once the golem stops getting closer to it
     */
    @Overwrite(remap = false)
    private boolean hasValidTravellingPath(Level level, TransportItemsBetweenContainers.TransportItemTarget target, PathfinderMob pathfinder) {
        // No approach spot means the path is treated as invalid right away.
        if (!hasApproach(level, target.pos(), pathfinder)) return false;
        // One progress record per golem, keyed by the target's packed position; switching targets
        // replaces it.
        long targetKey = target.pos().asLong();
        double dist = pathfinder.distanceToSqr(Vec3.atCenterOf(target.pos()));
        long[] progress = TRAVEL_PROGRESS.get(pathfinder);
        // For the same target: getting closer than the best by more than 0.01 resets the counter,
        // and otherwise it goes up by one. After 201 checks without progress the counter is 201,
        // which is above 200, so the path is given up.
        if (progress != null && progress[0] == targetKey) {
            double best = Double.longBitsToDouble(progress[1]);
            if (dist < best - 0.01) {
                progress[1] = Double.doubleToRawLongBits(dist);
                progress[2] = 0L;
            } else {
                progress[2]++;
            }
            if (progress[2] <= NO_PROGRESS_TICKS) return true;
            // Given up: a later trip to this target starts counting afresh.
            TRAVEL_PROGRESS.remove(pathfinder);
            return false;
        }
        // A new or different target starts a record with its current distance and a zero counter.
        TRAVEL_PROGRESS.put(pathfinder, new long[] {targetKey, Double.doubleToRawLongBits(dist), 0L});
        return true;
    }

    /**
     * @reason Measure against the collision shape of the target block
     */
    @Overwrite(remap = false)
    private boolean isWithinTargetDistance(double distance, TransportItemsBetweenContainers.TransportItemTarget target, Level level, PathfinderMob pathfinder, Vec3 fromPos) {
        AABB box = pathfinder.getBoundingBox();
        // A box of the golem's size, placed at fromPos rather than at its current position.
        AABB movedBox = AABB.ofSize(fromPos, box.getXsize(), box.getYsize(), box.getZsize());
        // The collision bounds are block-local, so they are grown by the distance and then moved
        // to the block's world position before the overlap test.
        return target.state().getCollisionShape(level, target.pos()).bounds()
                .inflate(distance, distance, distance)
                .move(target.pos())
                .intersects(movedBox);
    }

    // Block entities in loaded chunks within the search box, nearest first.
    private List<BlockPos> containerCandidates(ServerLevel level, PathfinderMob pathfinder) {
        // A golem riding something only searches 1 block around itself.
        int horizontal = horizontalSearchDistance;
        int vertical = verticalSearchDistance;
        if (pathfinder.isPassenger()) {
            horizontal = 1;
            vertical = 1;
        }
        BlockPos origin = pathfinder.blockPosition();
        int minX = origin.getX() - horizontal;
        int maxX = origin.getX() + horizontal;
        int minY = origin.getY() - vertical;
        int maxY = origin.getY() + vertical;
        int minZ = origin.getZ() - horizontal;
        int maxZ = origin.getZ() + horizontal;
        // Enough chunks to cover the box: a horizontal distance of 32 gives a radius of 3 chunks,
        // a 7 by 7 grid; a distance of 1 gives a radius of 1.
        int chunkRadius = Math.floorDiv(horizontal, 16) + 1;
        // A shift by 4 gives the chunk coordinate, rounding down for negative positions too.
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        List<BlockPos> result = new ArrayList<>();
        for (int cx = chunkX - chunkRadius; cx <= chunkX + chunkRadius; cx++) {
            for (int cz = chunkZ - chunkRadius; cz <= chunkZ + chunkRadius; cz++) {
                // Only chunks that are already loaded are returned; the rest are skipped without
                // being loaded.
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
                if (chunk == null) continue;
                // Every block entity in the box becomes a candidate; the predicates decide later
                // whether it is a container.
                for (BlockPos pos : chunk.getBlockEntities().keySet()) {
                    if (pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY
                            && pos.getZ() >= minZ && pos.getZ() <= maxZ) {
                        result.add(pos);
                    }
                }
            }
        }
        // Sorted by squared distance from the golem to each block's center, so every pass tries
        // the nearest candidates first.
        result.sort(Comparator.comparingDouble(p -> pathfinder.distanceToSqr(Vec3.atCenterOf(p))));
        return result;
    }

    /**
     * Returns the first position in list order that passes the filter, or empty.
     */
    private static Optional<BlockPos> firstMatch(List<BlockPos> candidates, Predicate<BlockPos> filter) {
        for (BlockPos pos : candidates) {
            if (filter.test(pos)) return Optional.of(pos);
        }
        return Optional.empty();
    }

    // Both halves of a double chest share one memory entry, keyed by the left half.
    private static BlockPos canonicalChestPos(Level level, BlockPos pos) {
        BlockState blockState = level.getBlockState(pos);
        if (blockState.getBlock() instanceof ChestBlock) {
            ChestType type = blockState.getValue(ChestBlock.TYPE);
            // A right half maps to its connected half; left halves, single chests and other blocks
            // keep their own position.
            if (type == ChestType.RIGHT) {
                return pos.relative(ChestBlock.getConnectedDirection(blockState));
            }
        }
        return pos;
    }

}

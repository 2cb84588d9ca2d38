/*
 * Replaces parts of the item-transport behaviour so that its numbers and its container-matching
 * rules come from ModConfigs. The horizontal and vertical search distances, the wait at a
 * container, the stack size carried and the number of containers visited before a cooldown are
 * each read from config and clamped before use. Matching for potion-like items compares potion
 * ids, grouped or exact depending on the operation mode, and can also compare item type. Four of
 * the six overwritten methods first run config registration and repair, then read static
 * ModConfigs fields. The rest of the work goes through shadowed target methods, the shared
 * ticksSinceReachingTarget counter and the brain's visited-positions memory.
 */
package com.selnenia.bettercoppergolem.mixin;

import com.google.common.collect.ImmutableMap;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers.ContainerInteractionState;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers.OnTargetReachedInteraction;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers.TransportItemState;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers.TransportItemTarget;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Declared abstract so the shadowed target methods can be written without bodies; the overwritten
 * methods replace the same-named methods of TransportItemsBetweenContainers.
 */
@Mixin(TransportItemsBetweenContainers.class)
public abstract class BetterCopperGolemMixin extends Behavior<@NotNull PathfinderMob> {

    @Shadow @Final private final float speedModifier;

    @Shadow @Final private final Predicate<BlockState> sourceBlockType;

    @Shadow @Final private final Predicate<BlockState> destinationBlockType;

    @Shadow @Final private final int horizontalSearchDistance;

    @Shadow @Final private final int verticalSearchDistance;

    @Shadow @Final private final Consumer<PathfinderMob> onStartTravelling;

    @Shadow @Final private final Map<ContainerInteractionState, OnTargetReachedInteraction> onTargetInteractionActions;

    @Shadow @Final private final Predicate<TransportItemTarget> shouldQueueForTarget;

    /**
     * Shadow of the target's current transport state; the constructor starts it at TRAVELLING.
     */
    @Shadow private TransportItemState state;

    /**
     * Assigns every final shadow field so the class compiles. It hands Behavior four memory
     * requirements: visited and unreachable positions must be registered, and the cooldown and
     * panicking memories must be absent.
     */
    public BetterCopperGolemMixin(float speedModifier, Predicate<BlockState> sourceBlockType, Predicate<BlockState> destinationBlockType, int horizontalSearchDistance, int verticalSearchDistance, Map<ContainerInteractionState, OnTargetReachedInteraction> onTargetInteractionActions, Consumer<PathfinderMob> onStartTravelling, Predicate<TransportItemTarget> shouldQueueForTarget) {
        super(ImmutableMap.of(MemoryModuleType.VISITED_BLOCK_POSITIONS, MemoryStatus.REGISTERED, MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS, MemoryStatus.REGISTERED, MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS, MemoryStatus.VALUE_ABSENT, MemoryModuleType.IS_PANICKING, MemoryStatus.VALUE_ABSENT));
        this.speedModifier = speedModifier;
        this.sourceBlockType = sourceBlockType;
        this.destinationBlockType = destinationBlockType;
        this.horizontalSearchDistance = horizontalSearchDistance;
        this.verticalSearchDistance = verticalSearchDistance;
        this.onStartTravelling = onStartTravelling;
        this.shouldQueueForTarget = shouldQueueForTarget;
        this.onTargetInteractionActions = onTargetInteractionActions;
        state = TransportItemState.TRAVELLING;
    }

    /**
     * Used by onReachedTarget with a reach of 2.0 blocks, measured from the mob's center position.
     */
    @Shadow abstract boolean isWithinTargetDistance(double pInteractionRange, TransportItemTarget pTargetInfo, Level level, PathfinderMob body, Vec3 centerPos);

    @Shadow abstract Vec3 getCenterPos(PathfinderMob mob);

    @Shadow abstract void onStartTravelling(PathfinderMob mob);

    @Shadow abstract void onTargetInteraction(TransportItemTarget targetInfo, PathfinderMob mob);

    /**
     * Takes four callbacks, in order: pick up, pickup failed, put down and nothing to deposit.
     * onReachedTarget passes the two shadowed item methods and stops targeting in both failure
     * cases.
     */
    @Shadow abstract void doReachedTargetInteraction(PathfinderMob mob, Container target, BiConsumer<PathfinderMob, Container> pickupItems, BiConsumer<PathfinderMob, Container> onPickupFailed, BiConsumer<PathfinderMob, Container> putDownItem, BiConsumer<PathfinderMob, Container> onNoItemToDeposit);

    @Shadow abstract void pickUpItems(PathfinderMob mob, Container container);

    @Shadow abstract void putDownItem(PathfinderMob mob, Container container);

    @Shadow abstract void stopTargetingCurrentTarget(PathfinderMob body);

    /**
     * @reason Horizontal search range comes from the config, clamped to 4..1000.
     */
    @Overwrite
    private int getHorizontalSearchDistance(PathfinderMob mob) {
        // Halves the configured range and rounds down, so the value works as a radius around the
        // mob: 33 gives 16, 5 gives 2 and is raised to 4, and 2500 gives 1250 and is cut to 1000.
        int horizontal = (int)Math.floor(ModConfigs.HORIZONTAL_RANGE / 2.0);
        if (horizontal > 1000) {
            horizontal = 1000;
        } else if (horizontal < 4) {
            horizontal = 4;
        }

        // A mob riding something searches only 1 block, whatever the config says.
        return mob.isPassenger() ? 1 : horizontal;
    }

    /**
     * @reason Vertical search range comes from the config, clamped to 2..200.
     */
    @Overwrite
    private int getVerticalSearchDistance(PathfinderMob mob) {
        // Same halving as the horizontal range: 9 gives 4, and 3 gives 1, which is raised to the
        // minimum of 2.
        int vertical = (int)Math.floor(ModConfigs.VERTICAL_RANGE / 2.0);
        if (vertical > 200) {
            vertical = 200;
        } else if (vertical < 2) {
            vertical = 2;
        }

        // Passengers again search only 1 block vertically.
        return mob.isPassenger() ? 1 : vertical;
    }

    /**
     * @reason Interaction delay at a container comes from the config, clamped to 1..300 ticks.
     */
    @Overwrite
    protected void onReachedTarget(TransportItemTarget target, Level level, PathfinderMob body) {

        // Config registration and description repair run before any value is read. An I/O failure
        // is only printed, and the method goes on with whatever static values ModConfigs already
        // holds.
        try {
            ModConfigs.registerConfigs();
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A value of 0 or less becomes 1, so the golem acts on the first tick it spends in reach;
        // anything above 300 waits 300 ticks.
        int interaction_speed = ModConfigs.INTERACTION_SPEED;
        if (interaction_speed > 300) {
            interaction_speed = 300;
        } else if (interaction_speed < 1) {
            interaction_speed = 1;
        }

        // If the mob has drifted more than 2.0 blocks from the target, it goes back to travelling,
        // and the counter is not raised on that call.
        if (!this.isWithinTargetDistance(2.0D, target, level, body, this.getCenterPos(body))) {
            this.onStartTravelling(body);
        } else {
            // Raised once per call while in reach, and onTargetInteraction runs on every such
            // tick. The transfer waits until the counter reaches the clamped delay: with a delay
            // of 20, it fires on the 20th in-reach call.
            ticksSinceReachingTarget++;
            this.onTargetInteraction(target, body);
            if (ticksSinceReachingTarget >= interaction_speed) {
                // Both failure paths, pickup failed and nothing to deposit, drop the current
                // target so the golem stops retrying the same container. Travelling resumes right
                // after the transfer attempt either way.
                this.doReachedTargetInteraction(body, target.container(), this::pickUpItems, (mob, container) -> this.stopTargetingCurrentTarget(body), this::putDownItem, (mob, container) -> this.stopTargetingCurrentTarget(body));
                this.onStartTravelling(body);
            }
        }
    }

    /**
     * Called by setVisitedBlockPos once the number of visited containers passes the configured
     * limit.
     */
    @Shadow protected abstract void enterCooldownAfterNoMatchingTargetFound(PathfinderMob mob);

    /**
     * Shadowed counter of ticks spent in reach of the current target; onReachedTarget compares it
     * with the configured interaction delay.
     */
    @Shadow private int ticksSinceReachingTarget;

    /**
     * @reason Stack size taken from a container comes from the config, clamped to 8..64.
     */
    @Overwrite
    private static ItemStack pickupItemFromContainer(Container container) {

        // The same config refresh as in onReachedTarget; here it runs inside a static method, so
        // it depends on no instance state.
        try {
            ModConfigs.registerConfigs();
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Caps how many items one pickup removes; values below 8 become 8, and values above 64
        // become 64.
        int carry_size = ModConfigs.CARRY_SIZE;
        if (carry_size > 64) {
            carry_size = 64;
        } else if (carry_size < 8) {
            carry_size = 8;
        }

        // Tracks the index of the stack being read, so that removeItem is called on the slot the
        // loop reached. It is advanced only past empty stacks, because the first non-empty one
        // returns at once.
        int slot = 0;

        // Takes from the first non-empty slot in iteration order, and from that slot only. If slot
        // 0 is empty and slot 1 holds 40 items with a cap of 16, slot is 1 and 16 items are
        // removed, leaving 24.
        for (ItemStack itemStack : container) {
            if (!itemStack.isEmpty()) {
                int itemCount = Math.min(itemStack.getCount(), carry_size);
                return container.removeItem(slot, itemCount);
            }

            slot++;
        }

        // An empty or all-empty container yields the empty stack rather than null.
        return ItemStack.EMPTY;
    }

    /**
     * @reason Number of containers visited before cooldown comes from the config, clamped to 1..1000.
     */
    @Overwrite
    protected void setVisitedBlockPos(PathfinderMob body, Level level, BlockPos target) {

        // The same config refresh as the other overwritten methods, done before MAX_CHESTS is
        // read.
        try {
            ModConfigs.registerConfigs();
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The limit is at least 1, so one container can always be recorded, and at most 1000.
        int chests = ModConfigs.MAX_CHESTS;
        if (chests > 1000) {
            chests = 1000;
        } else if (chests < 1) {
            chests = 1;
        }

        // Works on a copy of the remembered set, so the memory changes only if the new set is
        // stored below. Positions carry the dimension, so equal coordinates in different
        // dimensions count separately.
        Set<GlobalPos> visitedPositions = new HashSet<>(getVisitedPositions(body));
        visitedPositions.add(new GlobalPos(level.dimension(), target));

        // Revisiting a known position does not grow the HashSet, so only new containers count.
        // With a limit of 3 and three positions already stored, a fourth distinct one makes the
        // size 4, which triggers the cooldown, and the set is not saved.
        if (visitedPositions.size() > chests) {
            this.enterCooldownAfterNoMatchingTargetFound(body);
        } else {
            // The set is stored with a 6000-tick expiry, which is refreshed on each stored visit.
            body.getBrain().setMemoryWithExpiry(MemoryModuleType.VISITED_BLOCK_POSITIONS, visitedPositions, 6000L);
        }
    }

    /**
     * Mixin binds calls to the target's own static method, so this placeholder body never runs.
     */
    @Shadow static Set<GlobalPos> getVisitedPositions(PathfinderMob mob) {
        return null;
    }

    /**
     * @reason Potions and tipped arrows are matched by their potion contents according to the operation mode.
     */
    @Overwrite
    private static boolean hasItemMatchingHandItem(PathfinderMob body, Container inventory) {

        // The config is refreshed here too, so OPERATION_MODE and POTION_TYPES are current for the
        // comparison below.
        try {
            ModConfigs.registerConfigs();
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The hand item is compared against every stack in the container; the first match returns
        // true.
        ItemStack mainHandItem = body.getMainHandItem();
        boolean result = false;

        for (ItemStack itemStack : inventory) {
            // The mode logic runs only when both the hand item and the slot item have a registry
            // name containing "potion" or "tipped_arrow". Any other pairing falls back to plain
            // same-item matching below.
            if (mainHandItem.getItem().toString().contains("potion") || mainHandItem.getItem().toString().contains("splash_potion") || mainHandItem.getItem().toString().contains("lingering_potion") || mainHandItem.getItem().toString().contains("tipped_arrow")) {
                if (itemStack.getItem().toString().contains("potion") || itemStack.getItem().toString().contains("splash_potion") || itemStack.getItem().toString().contains("lingering_potion") || itemStack.getItem().toString().contains("tipped_arrow")) {

                    // mode 0 selects the grouped id comparison and mode 1 the exact one.
                    // OPERATION_MODE values up to 4, or from 9 to 19, give 0; 5 to 8 and 20 and up
                    // give 1. For example, modes 1 and 5 select the same item kinds, but 5
                    // requires identical potion ids.
                    int mode = 1;

                    if (ModConfigs.OPERATION_MODE <= 4 || (ModConfigs.OPERATION_MODE >= 9 && ModConfigs.OPERATION_MODE <= 19)) {
                        mode = 0;
                    }

                    // Each case pair names the item kinds whose potion contents are compared. When
                    // the hand item and slot item are not both among those kinds, plain same-item
                    // matching applies instead. A mode with no case, such as 0 or 31, leaves
                    // result unchanged.
                    switch (ModConfigs.OPERATION_MODE) {
                        case 1:
                        case 5:
                            if (mainHandItem.getItem().toString().equals("potion") && itemStack.getItem().toString().equals("potion")) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 2:
                        case 6:
                            if (mainHandItem.getItem().toString().equals("splash_potion") && itemStack.getItem().toString().equals("splash_potion")) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 3:
                        case 7:
                            if (mainHandItem.getItem().toString().equals("lingering_potion") && itemStack.getItem().toString().equals("lingering_potion")) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 4:
                        case 8:
                            if (mainHandItem.getItem().toString().equals("tipped_arrow") && itemStack.getItem().toString().equals("tipped_arrow")) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        // From case 9 up, several kinds may be mixed: a potion in hand can match a
                        // splash potion in the container if their potion ids agree.
                        case 9:
                        case 20:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("splash_potion")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("splash_potion"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 10:
                        case 21:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("lingering_potion")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("lingering_potion"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 11:
                        case 22:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 12:
                        case 23:
                            if ((mainHandItem.getItem().toString().equals("splash_potion") || mainHandItem.getItem().toString().equals("lingering_potion")) && (itemStack.getItem().toString().equals("splash_potion") || itemStack.getItem().toString().equals("lingering_potion"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 13:
                        case 24:
                            if ((mainHandItem.getItem().toString().equals("splash_potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("splash_potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 14:
                        case 25:
                            if ((mainHandItem.getItem().toString().equals("lingering_potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("lingering_potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 15:
                        case 26:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("splash_potion") || mainHandItem.getItem().toString().equals("lingering_potion")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("splash_potion") || itemStack.getItem().toString().equals("lingering_potion"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 16:
                        case 27:
                            if ((mainHandItem.getItem().toString().equals("splash_potion") || mainHandItem.getItem().toString().equals("lingering_potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("splash_potion") || itemStack.getItem().toString().equals("lingering_potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 17:
                        case 28:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("lingering_potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("lingering_potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        case 18:
                        case 29:
                            if ((mainHandItem.getItem().toString().equals("potion") || mainHandItem.getItem().toString().equals("splash_potion") || mainHandItem.getItem().toString().equals("tipped_arrow")) && (itemStack.getItem().toString().equals("potion") || itemStack.getItem().toString().equals("splash_potion") || itemStack.getItem().toString().equals("tipped_arrow"))) {
                                result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            } else {
                                result = ItemStack.isSameItem(itemStack, mainHandItem);
                            }
                            break;
                        // The widest pairing: any two potion-like items are compared only by
                        // contents, without the same-item fallback.
                        case 19:
                        case 30:
                            result = isItemEqualMINE(itemStack, mainHandItem, mode);
                            break;
                    }
                    // A match in any slot returns at once; otherwise the loop moves on to the next
                    // stack.
                    if (result) {
                        return true;
                    }

                } else {
                    // Only one of the two items is potion-like, so item identity alone decides the
                    // match.
                    if (ItemStack.isSameItem(itemStack, mainHandItem)) {
                        return true;
                    }
                }
            } else {
                if (ItemStack.isSameItem(itemStack, mainHandItem)) {
                    return true;
                }
            }
        }

        // Reached only when no slot produced a match. An empty hand item can never report a match
        // on this line.
        return !mainHandItem.isEmpty() && result;
    }

    /**
     * Here stack is the container item and itemStack the hand item. An empty container stack is
     * rejected before its potion contents are read.
     */
    private static boolean isItemEqualMINE(ItemStack stack, ItemStack itemStack, int mode) {
        return !stack.isEmpty() && isOfMINE(stack, itemStack, mode);
    }

    /**
     * Reduces each item's potion holder text to a quoted id, then compares the two ids and
     * optionally the item type. Neither PotionContents component is checked for absence before
     * use.
     */
    private static boolean isOfMINE(ItemStack stack, ItemStack itemStack, int mode) {
        PotionContents potionContentsComponent = itemStack.get(DataComponents.POTION_CONTENTS);
        PotionContents potionContentsComponent2 = stack.get(DataComponents.POTION_CONTENTS);
        String handNbt =  potionContentsComponent.potion().toString();
        // Drops everything up to and including the first space. A text shaped like "X[reg /
        // minecraft:swiftness]..." becomes "/ minecraft:swiftness]...".
        handNbt = handNbt.substring(handNbt.indexOf(" ") + 1);
        handNbt = handNbt.substring(0, Math.max(handNbt.indexOf("]"), 0)); // no base potion: an empty id
        // Removing "/ " turns "/ minecraft:swiftness" into "minecraft:swiftness". The quotes then
        // make it match the literals in nbtComparisonBase, such as "\"minecraft:swiftness\"".
        handNbt = handNbt.replace("/ ", "");
        handNbt = "\"" + handNbt + "\"";
        String gotNbt =  potionContentsComponent2.potion().toString();
        // The container item's id is built with the same steps as the hand id, so both sides have
        // the same shape.
        gotNbt = gotNbt.substring(gotNbt.indexOf(" ") + 1);
        gotNbt = gotNbt.substring(0, Math.max(gotNbt.indexOf("]"), 0));
        gotNbt = gotNbt.replace("/ ", "");
        gotNbt = "\"" + gotNbt + "\"";

        boolean equalNbt = false;

        // mode 0 treats variants such as long_ and strong_ forms as the same potion; any other
        // mode demands the exact id.
        if (mode == 0) {
            equalNbt = nbtComparisonBase(handNbt, gotNbt);
        } else {
            equalNbt = nbtComparisonExtended(handNbt, gotNbt);
        }

        // With POTION_TYPES set to 1, the item names must also be equal, so a splash potion never
        // matches a plain potion even with the same id.
        if (ModConfigs.POTION_TYPES == 1) {
            return equalNbt && itemStack.getItem().toString().equals(stack.getItem().toString());
        } else if (ModConfigs.POTION_TYPES == -1 && (itemStack.getItem().toString().contains("tipped") || stack.getItem().toString().contains("tipped"))) {
            return equalNbt && (itemStack.getItem().toString().contains(stack.getItem().toString()) || stack.getItem().toString().contains(itemStack.getItem().toString()));
        }

        // Any other POTION_TYPES value compares only the potion ids, so the item kind is ignored.
        return equalNbt;
    }

    /**
     * True only when both ids are listed in the same branch. Single-id branches need the same id;
     * family branches accept any mix of the base, long_ and strong_ forms. For example,
     * minecraft:swiftness against minecraft:long_swiftness gives true, and night_vision against
     * invisibility gives false. Ids not listed in any branch give false even when they are
     * identical.
     */
    private static boolean nbtComparisonBase(String handNbt, String gotNbt) {
        if (handNbt.equals("\"minecraft:water\"") && gotNbt.equals("\"minecraft:water\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:mundane\"") && gotNbt.equals("\"minecraft:mundane\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:thick\"") && gotNbt.equals("\"minecraft:thick\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:awkward\"") && gotNbt.equals("\"minecraft:awkward\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:wind_charged\"") && gotNbt.equals("\"minecraft:wind_charged\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:luck\"") && gotNbt.equals("\"minecraft:luck\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:weaving\"") && gotNbt.equals("\"minecraft:weaving\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:oozing\"") && gotNbt.equals("\"minecraft:oozing\"")) {
            return true;
        } else if (handNbt.equals("\"minecraft:infested\"") && gotNbt.equals("\"minecraft:infested\"")) {
            // From here on, each branch groups a base potion with its longer or stronger variants
            // listed in that branch.
            return true;
        } else if ((handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\"")) && (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\"")) && (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\"")) && (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\"")) && (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\"")) && (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\"")) && (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\"")) && (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\"")) && (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\"")) && (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\"")) && (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\"")) && (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\"")) && (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\"")) && (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\"")) && (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\""))) {
            return true;
        } else if ((handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\"")) && (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\""))) {
            return true;
        }

        // Reached for differing groups or for any id not covered above.
        return false;
    }

    /**
     * Exact comparison of the quoted ids, used for every mode other than 0; here identical
     * unlisted ids do match.
     */
    private static boolean nbtComparisonExtended(String handNbt, String gotNbt) {
        return handNbt.equals(gotNbt);
    }
}

/*
 * Replaces four methods of the game's container-to-container item transport behaviour with
 * configurable versions. They set how long the mob waits at a container, how many items it lifts
 * at once, how many distinct containers it may visit before a cooldown, and how potion-family
 * items in the hand match items in a container. Each setting is read from ModConfigs on every call
 * and clamped into a fixed range here. Potion matching runs from hasItemMatchingHandItem through
 * isItemEqualMINE and isOfMINE. These reduce each stack's potion contents to a quoted id string
 * and compare the ids either by effect family (nbtComparisonBase) or exactly
 * (nbtComparisonExtended).
 */
package com.selnenia.bettercoppergolem.mixin;

import com.google.common.collect.ImmutableMap;
import com.selnenia.bettercoppergolem.config.ModConfigs;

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
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers.TransportItemTarget;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Mixin into TransportItemsBetweenContainers; extending Behavior<PathfinderMob> gives it the same
 * supertype as the target, so the super call and the shadowed members type-check against it.
 */
@Mixin(TransportItemsBetweenContainers.class)
public abstract class BetterCopperGolemMixin extends Behavior<PathfinderMob>{
	/**
	 * Shadowed fields name the target behaviour's own fields; only state and
	 * ticksSinceReachingTarget are non-final, so only they change after construction.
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
	 * Counts calls made while within reach of the current target; onReachedTarget increments it
	 * and compares it with the clamped interaction wait.
	 */
	@Shadow private int ticksSinceReachingTarget;

    /**
     * Mirrors the target constructor's parameters and assignments so that every final shadowed
     * field is set.
     */
    public BetterCopperGolemMixin(float speedModifier, Predicate<BlockState> sourceBlockType, Predicate<BlockState> destinationBlockType, int horizontalSearchDistance,
            int verticalSearchDistance,
            Map<ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> onTargetInteractionActions,
            Consumer<PathfinderMob> onStartTravelling, Predicate<TransportItemTarget> shouldQueueForTarget) {
        // Activation requirements: the visited and unreachable position memories need only be
        // registered, while the transport cooldown and the panicking flag must both be absent for
        // the behaviour to start.
        super(
            ImmutableMap.of(
                MemoryModuleType.VISITED_BLOCK_POSITIONS,
                MemoryStatus.REGISTERED,
                MemoryModuleType.UNREACHABLE_TRANSPORT_BLOCK_POSITIONS,
                MemoryStatus.REGISTERED,
                MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS,
                MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.IS_PANICKING,
                MemoryStatus.VALUE_ABSENT
            )
        );
        this.speedModifier = speedModifier;
        this.sourceBlockType = sourceBlockType;
        this.destinationBlockType = destinationBlockType;
        this.horizontalSearchDistance = horizontalSearchDistance;
        this.verticalSearchDistance = verticalSearchDistance;
        this.onStartTravelling = onStartTravelling;
        this.shouldQueueForTarget = shouldQueueForTarget;
        this.onTargetInteractionActions = onTargetInteractionActions;
        // Every new instance starts in the TRAVELLING state.
        this.state = TransportItemsBetweenContainers.TransportItemState.TRAVELLING;
    }

    // Waits the configured number of ticks (1 to 300) at the target before interacting with it.
	@Overwrite
	 protected void onReachedTarget(TransportItemTarget target, Level level, PathfinderMob body) {
		// Clamp example: a configured 500 becomes 300, 0 or any negative value becomes 1, and 40
		// stays 40, so the wait is at least one tick and at most 300.
		int interaction_speed = ModConfigs.INTERACTION_SPEED;
		if (interaction_speed > 300) {
			interaction_speed = 300;
		} else if (interaction_speed < 1) {
			interaction_speed = 1;
		}
	 // When the mob is farther than 2.0 from the target, measured from its centre position, it
	 // goes back to travelling and the counter is not advanced on that tick.
	 if (!this.isWithinTargetDistance(2.0D, target, level, body, this.getCenterPos(body))) {
	     this.onStartTravelling(body);
	  } else {
	     // The counter grows once per in-range call, and onTargetInteraction runs on every such
	     // call before the wait is checked, so it also runs during the waiting ticks.
	     ++this.ticksSinceReachingTarget;
	     this.onTargetInteraction(target, body);
	     // Counting from zero, a clamped wait of 1 makes the interaction happen on the first
	     // in-range tick, while a wait of 20 delays it to the twentieth.
	     if (this.ticksSinceReachingTarget >= interaction_speed) {
	        // The first and third callbacks move items through the shadowed pickUpItems and
	        // putDownItem; the second and fourth ignore their arguments and stop targeting the
	        // current target for this mob.
	        this.doReachedTargetInteraction(body, target.container(), this::pickUpItems, (mob, container) -> {
	        	this.stopTargetingCurrentTarget(body);
	        }, this::putDownItem, (mob, container) -> {
	        	this.stopTargetingCurrentTarget(body);
	        });
	        // Travelling starts again in the same tick as the interaction.
	        this.onStartTravelling(body);
	     }
	  }
	}	
	 
	/**
	 * Shadowed helpers that the overwritten onReachedTarget calls into: the distance check, the
	 * centre position, restarting travel, the per-tick interaction and the final container
	 * interaction.
	 */
	@Shadow abstract boolean isWithinTargetDistance(double distance, TransportItemTarget target, Level level, PathfinderMob body, Vec3 center);
	@Shadow abstract Vec3 getCenterPos(PathfinderMob pathfinderMob);
	@Shadow abstract void onStartTravelling(PathfinderMob body);
	@Shadow abstract void onTargetInteraction(TransportItemTarget target, PathfinderMob body);
	@Shadow abstract void doReachedTargetInteraction(PathfinderMob body, Container container, BiConsumer<PathfinderMob, Container> pickUpAction, BiConsumer<PathfinderMob, Container> pickUpNoItemAction,
		     BiConsumer<PathfinderMob, Container> putDownAction, BiConsumer<PathfinderMob, Container> putDownNoItemAction);
	/**
	 * pickUpItems and putDownItem are only passed as method references into
	 * doReachedTargetInteraction, never called directly here.
	 */
	@Shadow abstract void pickUpItems(PathfinderMob body, Container container);
	@Shadow abstract void putDownItem(PathfinderMob body, Container container);
	@Shadow abstract void stopTargetingCurrentTarget(PathfinderMob body);
	 
	// Takes up to the configured carry size (8 to 64) from the first non-empty slot.
	@Overwrite
	 private static ItemStack pickupItemFromContainer(Container container) {
		// i follows the for-each loop as a slot index, which relies on the container iterating its
		// slots in index order starting at zero.
		int i = 0;
		int carry_size = ModConfigs.CARRY_SIZE;
		if (carry_size > 64) {
			carry_size = 64;
		} else if (carry_size < 8) {
			carry_size = 8;
		}
	     // Example: with carry size 16, slots 0 and 1 empty and slot 2 holding 40 items, i reaches
	     // 2 and min(40, 16) = 16 items are removed from slot 2, leaving 24.
	     for(ItemStack itemStack : container) {
	        if (!itemStack.isEmpty()) {
	           int itemCount = Math.min(itemStack.getCount(), carry_size);
	           // removeItem takes the items out of that slot and returns them as the carried
	           // stack, so the container is changed at this point.
	           return container.removeItem(i, itemCount);
	        }
	        ++i;
	     }
	     // A container whose slots are all empty, or that has no slots, yields ItemStack.EMPTY.
	     return ItemStack.EMPTY;
	  }

	// Enters cooldown once more than the configured number of containers (1 to 1000) has been visited.
    @Overwrite
	 protected void setVisitedBlockPos(PathfinderMob body, Level level, BlockPos target) {
		// Clamp example: 5000 becomes 1000, and 0 becomes 1.
		int chests = ModConfigs.MAX_CHESTS;
			if (chests > 1000) {
				chests = 1000;
			} else if (chests < 1) {
				chests = 1;
			}
        // The visited positions are copied into a new HashSet before adding, so the set held in
        // the brain is not changed in place; the new set replaces it only on the non-cooldown
        // path.
        Set<GlobalPos> visitedPositions = new HashSet<>(getVisitedPositions(body));
        // Positions carry the level's dimension, so the same coordinates in two dimensions count
        // as two entries, while revisiting a stored position leaves the size unchanged.
        visitedPositions.add(new GlobalPos(level.dimension(), target));
        // Cooldown starts once the count exceeds the limit, not when it reaches it: with a limit
        // of 3 and three positions stored, a fourth distinct position gives size 4 and triggers
        // it, while revisiting one of the three keeps size 3.
        if (visitedPositions.size() > chests) {
        	// On this path the enlarged set is not written back by this method.
        	this.enterCooldownAfterNoMatchingTargetFound(body);
        } else {
            // Each stored visit writes the whole set again with a fresh 6000-tick expiry.
            body.getBrain().setMemoryWithExpiry(MemoryModuleType.VISITED_BLOCK_POSITIONS, visitedPositions, 6000L);
        }
    }
    @Shadow static Set<GlobalPos> getVisitedPositions(PathfinderMob mob) {
		return null;};
	@Shadow abstract void enterCooldownAfterNoMatchingTargetFound(PathfinderMob body);
    
    // Potions and tipped arrows are matched by their contents, depending on the operation mode.
    @Overwrite
    private static boolean hasItemMatchingHandItem(PathfinderMob bodyIn, Container container) {
    	// The hand item is read once; each container slot is then compared against it, and the
    	// first slot that matches ends the search with true.
    	ItemStack itemStack = bodyIn.getMainHandItem();
    	boolean result = false;
    	for (ItemStack stack : container) {
    		// contains("potion") alone already covers the splash and lingering potion texts, so
    		// tipped_arrow is the only extra kind this test adds.
    		Item itemInMainHand = itemStack.getItem();
    		if (itemInMainHand.toString().contains("potion") || itemInMainHand.toString().contains("splash_potion") ||
    			itemInMainHand.toString().contains("lingering_potion") || itemInMainHand.toString().contains("tipped_arrow")) {
    			// The mode switch applies only when both the hand item and the slot item are
    			// potion-family; any other pairing falls to the plain same-item test below.
    			if (stack.getItem().toString().contains("potion") || stack.getItem().toString().contains("splash_potion") ||
    				stack.getItem().toString().contains("lingering_potion") || stack.getItem().toString().contains("tipped_arrow")) {
    				
    				boolean extended = false;
    				// Modes 5 to 8 and 20 to 30 select exact id comparison; modes 1 to 4 and 9 to
    				// 19 select family comparison through nbtComparisonBase.
    				if (ModConfigs.OPERATION_MODE > 4 && ModConfigs.OPERATION_MODE < 9 || ModConfigs.OPERATION_MODE > 19 && ModConfigs.OPERATION_MODE <= 30) {
    					extended = true;
    				}
    				
					// Each pair of cases names the item kinds whose contents are compared, such as
					// potion only (1, 5) or potion with splash potion (9, 20), and the two modes
					// of a pair differ only in strictness; a pair outside the named kinds matches
					// only through isSameItem.
					switch (ModConfigs.OPERATION_MODE) {
					case 1 :
					case 5 :
		    			if (itemInMainHand.toString().equals("potion") && stack.getItem().toString().equals("potion")) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					// Example in mode 2: a splash potion against a splash potion is compared by
					// contents, while a plain potion against a plain potion falls to isSameItem
					// and matches whatever its contents.
					case 2 :
					case 6 :
		    			if (itemInMainHand.toString().equals("splash_potion") && stack.getItem().toString().equals("splash_potion")) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 3 :
					case 7 :
		    			if (itemInMainHand.toString().equals("lingering_potion") && stack.getItem().toString().equals("lingering_potion")) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 4 :
					case 8 :
		    			if (itemInMainHand.toString().equals("tipped_arrow") && stack.getItem().toString().equals("tipped_arrow")) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					// Example in mode 9: a potion in hand against a splash potion in the slot is
					// compared by contents, and it fails only when POTION_TYPES is 1 or the
					// contents differ.
					case 9 :
					case 20 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("splash_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 10 :
					case 21 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 11 :
					case 22 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 12 :
					case 23 :
		    			if ((itemInMainHand.toString().equals("splash_potion") || itemInMainHand.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 13 :
					case 24 :
		    			if ((itemInMainHand.toString().equals("splash_potion") || itemInMainHand.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 14 :
					case 25 :
		    			if ((itemInMainHand.toString().equals("lingering_potion") || itemInMainHand.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 15 :
					case 26 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("splash_potion") || itemInMainHand.toString().equals("lingering_potion")) &&
		    				(stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 16 :
					case 27 :
		    			if ((itemInMainHand.toString().equals("splash_potion") || itemInMainHand.toString().equals("lingering_potion") || itemInMainHand.toString().equals("tipped_arrow")) &&
		    				(stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 17 :
					case 28 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("lingering_potion") || itemInMainHand.toString().equals("tipped_arrow")) &&
		    				(stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 18 :
					case 29 :
		    			if ((itemInMainHand.toString().equals("potion") || itemInMainHand.toString().equals("splash_potion") || itemInMainHand.toString().equals("tipped_arrow")) &&
		    				(stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))) {
		    				result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
		    			} else {
		    				result = ItemStack.isSameItem(stack, itemStack);
		    			}
						break;
					case 19 :
					// Modes 19 and 30 compare contents for every potion-family pair, with no
					// isSameItem fallback.
					case 30 :
		    			result = isItemEqualMINE(stack, itemStack, extended ? 1 : 0);
						break;
					// Any other mode leaves result false, so in that mode a potion-family pair
					// never matches.
					default :
					}			
					// result carries over to later slots only while false, because a true value
					// returns at once.
					if (result) {
						return true;
					}
    			} else {
    				// The hand item is potion-family but this slot item is not, so only the
    				// same-item test applies.
    				if (ItemStack.isSameItem(stack, itemStack)) {
    					return true;
    				}
    			}
    		} else {
    			// The hand item is not potion-family, so a slot matches purely by being the same
    			// item.
    			if (ItemStack.isSameItem(stack, itemStack)) {
    				return true;
    			}
    		}
    	}
        // Reached only when no slot returned true.
        return !itemStack.isEmpty() && result;
     }

    /**
     * An empty slot stack never matches; mode 1 selects exact comparison and 0 selects family
     * comparison.
     */
    private static boolean isItemEqualMINE(ItemStack stack, ItemStack itemStack, int mode) {
	  return !stack.isEmpty() && isOfMINE(stack, itemStack, mode);
	}
    
    private static boolean isOfMINE(ItemStack stack, ItemStack itemStack, int mode) {
    	// Both stacks are read for the potion contents component; the callers reach this only with
    	// potion-family items.
    	PotionContents potionContentsComponent = itemStack.get(DataComponents.POTION_CONTENTS);
    	PotionContents potionContentsComponent2 = stack.get(DataComponents.POTION_CONTENTS);

    	// Transform potion NBT to <"potion">

    	String handNbt = potionContentsComponent.potion().toString();
    	// The same four steps reduce each contents value to a quoted id: keep the text after the
    	// first space, cut it at the first "]", drop every "/ " and add quotes. Example: "A B]C"
    	// becomes "B]C", then "B", then "\"B\"". With no space, indexOf returns -1, so the whole
    	// text is kept.
    	handNbt = handNbt.substring(handNbt.indexOf(" ") + 1);
    	handNbt = handNbt.substring(0, Math.max(handNbt.indexOf("]"), 0)); // no base potion: an empty id
    	handNbt = handNbt.replace("/ ", "");
    	handNbt = "\"" + handNbt + "\"";

    	// Transform potion item got. NBT to <"potion_got">

    	String gotNbt = potionContentsComponent2.potion().toString();
    	gotNbt = gotNbt.substring(gotNbt.indexOf(" ") + 1);
    	gotNbt = gotNbt.substring(0, Math.max(gotNbt.indexOf("]"), 0));
    	gotNbt = gotNbt.replace("/ ", "");
    	gotNbt = "\"" + gotNbt + "\"";

    	// potion comparison
    	
    	boolean equalNbt = false;
    	// Mode 0 uses family matching; any other value uses exact text equality.
    	if (mode == 0) {
    		equalNbt = nbtComparisonBase(handNbt, gotNbt);
    	} else {
    		equalNbt = nbtComparisonExtended(handNbt, gotNbt);
    	}
    	
    	// POTION_TYPES 1 also requires identical item text, so a potion never matches a splash
    	// potion even with equal contents.
    	if (ModConfigs.POTION_TYPES == 1) {
    		return equalNbt && stack.getItem().toString().equals(itemStack.getItem().toString());
    	} else if (ModConfigs.POTION_TYPES == -1) {
    		// With -1, when either stack is tipped one item's text must contain the other's, so a
    		// tipped arrow matches only a tipped arrow, while between potion kinds the contents
    		// alone decide.
    		if (stack.getItem().toString().contains("tipped") || itemStack.getItem().toString().contains("tipped")) {
        		return equalNbt && (stack.getItem().toString().contains(itemStack.getItem().toString()) || itemStack.getItem().toString().contains(stack.getItem().toString()));
    		} else {
    			return equalNbt;
    		}
    	} else {
    		// Any other POTION_TYPES value compares contents only, across all potion-family kinds.
    		return equalNbt;
    	}
    }

    /**
     * Only the listed ids match, and ids in the same group match each other whatever their long or
     * strong variant, so "\"minecraft:swiftness\"" against "\"minecraft:long_swiftness\"" returns
     * true.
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
        	return true;

        } else if ((handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\""))
        		&& (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\"")))	{
        	return true;
    	
        } else if ((handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\""))
        		&& (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\"")))	{
        	return true;
    	
        } else if ((handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\""))
        		&& (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\"")))	{
        	return true;
        
        } else if ((handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\""))
        		&& (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\""))
        		&& (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\""))
        		&& (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\""))
        		&& (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\""))
        		&& (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\"")))	{
        	return true;
        
        } else if ((handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\""))
        		&& (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\"")))	{
        	return true;
        
        } else if ((handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\""))
        		&& (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\"")))	{
        	return true;
        
        } else if ((handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\""))
        		&& (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\""))
        		&& (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\""))
        		&& (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\""))
        		&& (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\"")))	{
        	return true;
        	
        } else if ((handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\""))
        		&& (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\"")))	{
        	return true;

        } else {
        	// An id outside every group returns false, even when both sides are the same text.
        	return false;
        }
    }
    
    /**
     * Exact text equality: long and strong variants differ from the plain id, and two equal ids
     * match even when they belong to no family group.
     */
    private static boolean nbtComparisonExtended(String handNbt, String gotNbt) {
    	return handNbt.equals(gotNbt);
    }
}

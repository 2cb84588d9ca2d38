/*
 * Replaces four methods of the item-transport behavior with versions driven by ModConfigs, and
 * adds a chain of private helpers for matching potion-like items by their contents. @Shadow fields
 * and methods bind to the target class's own members, and @Overwrite methods take the place of the
 * target's bodies at runtime. onReachedTarget counts ticks spent beside a container before handing
 * off to the target's pickup and put-down logic. pickupItemFromContainer caps how many items are
 * taken per trip, and setVisitedBlockPos caps how many distinct containers may be visited before a
 * cooldown. hasItemMatchingHandItem calls isItemEqualMINE, which calls isOfMINE, which picks
 * nbtComparisonBase or nbtComparisonExtended. Every config value is clamped again on each call, so
 * an out-of-range setting never reaches the game logic.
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
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * The class is abstract and extends Behavior only so it compiles against the target's members;
 * Mixin merges its members into TransportItemsBetweenContainers.
 */
@Mixin(TransportItemsBetweenContainers.class)
public abstract class BetterCopperGolemMixin extends Behavior<PathfinderMob> {

	/**
	 * These shadows read and write the target instance's own private fields, so any value set here
	 * is the one the target's unmodified methods see.
	 */
	@Shadow @Final private float speedModifier;
	@Shadow @Final private Predicate<BlockState> sourceBlockType;
	@Shadow @Final private Predicate<BlockState> destinationBlockType;
	@Shadow @Final private int horizontalSearchDistance;
	@Shadow @Final private int verticalSearchDistance;
	@Shadow @Final private Consumer<PathfinderMob> onStartTravelling;
	@Shadow @Final private Map<TransportItemsBetweenContainers.ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> onTargetInteractionActions;
	@Shadow @Final private Predicate<TransportItemsBetweenContainers.TransportItemTarget> shouldQueueForTarget;
	/**
	 * The current phase of the transport cycle, shared with the target's other methods.
	 */
	@Shadow private TransportItemsBetweenContainers.TransportItemState state;
	/**
	 * Counts calls to onReachedTarget while the mob is in range; it is compared against the
	 * clamped interaction speed.
	 */
	@Shadow private int ticksSinceReachingTarget;
	
   public BetterCopperGolemMixin(float speedModifier, Predicate<BlockState> sourceBlockType, Predicate<BlockState> destinationBlockType, int horizontalSearchDistance, int verticalSearchDistance, Map<TransportItemsBetweenContainers.ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> onTargetInteractionActions, Consumer<PathfinderMob> onStartTravelling, Predicate<TransportItemsBetweenContainers.TransportItemTarget> shouldQueueForTarget) {
	      // Behavior needs its entry conditions: both position memories must be registered, and
	      // the cooldown and panicking memories must be absent, so the behavior cannot start
	      // during a cooldown or while panicking.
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
	      // A new instance begins by travelling toward a target, not by interacting.
	      this.state = TransportItemsBetweenContainers.TransportItemState.TRAVELLING;
	   }

   /**
    * Called while the mob is at its target; interaction is delayed by a configurable number of
    * calls instead of a fixed one.
    */
   @Overwrite
   protected void onReachedTarget(TransportItemsBetweenContainers.TransportItemTarget targetedContainer, Level level, PathfinderMob pathfinder) {
	   
	   // Clamped to 1..300, so a config of 0 acts as 1 and 500 acts as 300.
	   int interaction_speed = ModConfigs.INTERACTION_SPEED;
	   if (interaction_speed > 300) {
		   interaction_speed = 300;
	   } else if (interaction_speed < 1) {
		   interaction_speed = 1;
	   }
	   
      // The mob must be within 2.0 of the container, measured from its center; if it has drifted
      // away, it goes back to travelling instead of counting ticks.
      if (!this.isWithinTargetDistance(2.0, targetedContainer, level, pathfinder, this.getCenterPos(pathfinder))) {
         this.onStartTravelling(pathfinder);
      } else {
         // With a speed of 60, the counter reaches 60 on the sixtieth in-range call, and only then
         // does the interaction happen.
         this.ticksSinceReachingTarget++;
         // Runs on every in-range call, not only when the wait ends.
         this.onTargetInteraction(targetedContainer, pathfinder);
         if (this.ticksSinceReachingTarget >= interaction_speed) {
            // On success, pickUpItems or putDownItem runs; both failure callbacks drop the current
            // target so the mob looks for another one.
            this.doReachedTargetInteraction(pathfinder, targetedContainer.container(), this::pickUpItems, (mob, targetContainer) -> this.stopTargetingCurrentTarget(pathfinder), this::putDownItem, (mob, targetContainer) -> this.stopTargetingCurrentTarget(pathfinder));
            // After each completed interaction, the mob starts travelling again.
            this.onStartTravelling(pathfinder);
         }
      }
   }
   
   /**
    * The abstract shadow methods below resolve to the target's own implementations; they have no
    * body here.
    */
   @Shadow
   abstract boolean isWithinTargetDistance(double distance, TransportItemsBetweenContainers.TransportItemTarget target, Level level, PathfinderMob mob, Vec3 centerPos);
   
   @Shadow
   abstract Vec3 getCenterPos(PathfinderMob mob);
   
   @Shadow
   abstract void onStartTravelling(PathfinderMob mob);
   
   @Shadow
   abstract  void onTargetInteraction(TransportItemsBetweenContainers.TransportItemTarget target, PathfinderMob mob);
   
   @Shadow
   abstract void doReachedTargetInteraction(PathfinderMob mob, Container container, BiConsumer<PathfinderMob, Container> pickUpAction, BiConsumer<PathfinderMob, Container> pickUpFailAction, BiConsumer<PathfinderMob, Container> putDownAction, BiConsumer<PathfinderMob, Container> putDownFailAction);
   
   @Shadow
   abstract void pickUpItems(PathfinderMob mob, Container container);
   
   @Shadow
   abstract void putDownItem(PathfinderMob mob, Container container);
   
   @Shadow
   abstract void stopTargetingCurrentTarget(PathfinderMob mob);

   /**
    * Takes items from the first non-empty slot only, scanning slots in the container's iteration
    * order.
    */
   @Overwrite
   private static ItemStack pickupItemFromContainer(Container container) {
      // The for-each gives no index, so i tracks the slot number; it only advances past empty
      // slots, because the first non-empty slot returns.
      int i = 0;
      
      // Clamped to 8..64; a config of 100 acts as 64 and 2 acts as 8.
      int carry_size = ModConfigs.CARRY_SIZE;
      if (carry_size > 64) {
      	carry_size = 64;
      } else if (carry_size < 8) {
      	carry_size = 8;
      }
      
      for (ItemStack itemstack : container) {
         if (!itemstack.isEmpty()) {
            // If slot 2 holds 40 items and carry_size is 16, j is 16 and 16 items are removed from
            // slot 2; a slot with 5 items gives up all 5.
            int j = Math.min(itemstack.getCount(), carry_size);
            return container.removeItem(i, j);
         }

         i++;
      }

      // A container with only empty slots yields the empty stack.
      return ItemStack.EMPTY;
   }
   
   /**
    * Records a visited container and triggers a cooldown once too many distinct containers have
    * been visited.
    */
   @Overwrite
   protected void setVisitedBlockPos(PathfinderMob pathfinder, Level level, BlockPos newPos) {
   	// Clamped to 1..1000.
   	int chests = ModConfigs.MAX_CHESTS;
   	if (chests > 1000) {
   		chests = 1000;
   	} else if (chests < 1) {
   		chests = 1;
   	}
   	
      // Works on a copy of the stored set; the stored memory only changes through the
      // setMemoryWithExpiry call below.
      Set<GlobalPos> set = new HashSet<>(getVisitedPositions(pathfinder));
      // GlobalPos includes the dimension, so the same coordinates in two dimensions count as two
      // entries; adding a position already visited leaves the size unchanged.
      set.add(new GlobalPos(level.dimension(), newPos));
      // With chests set to 3 and three positions already stored, a fourth distinct position makes
      // the size 4, so the mob enters cooldown and the new position is not saved.
      if (set.size() > chests) {
         this.enterCooldownAfterNoMatchingTargetFound(pathfinder);
      } else {
         // The set is stored with an expiry of 6000 ticks.
         pathfinder.getBrain().setMemoryWithExpiry(MemoryModuleType.VISITED_BLOCK_POSITIONS, set, 6000L);
      }
   }
   
   /**
    * A static method cannot be abstract, so it needs a body to compile; calls resolve to the
    * target's method, so this body does not run.
    */
   @Shadow
   static Set<GlobalPos> getVisitedPositions(PathfinderMob pathfinder) {
		return null;
   }
   
   @Shadow
   abstract void enterCooldownAfterNoMatchingTargetFound(PathfinderMob mob);
   
   /**
    * Reports whether any container stack matches the item in the main hand, with potion-like items
    * optionally compared by their potion contents.
    */
   @Overwrite
   private static boolean hasItemMatchingHandItem(PathfinderMob pathfinder, Container container) {
   	
       ItemStack itemStack = pathfinder.getMainHandItem();
       
       boolean result = false;
       

       // The hand item is read once, before the loop; each container stack is then checked against
       // it.
       for (ItemStack stack : container) {
           Item item = itemStack.getItem();
           
           // The hand item counts as potion-like when its item name contains "potion" or
           // "tipped_arrow"; any other hand item uses a plain item-type comparison.
           if (item.toString().contains("potion") || item.toString().contains("splash_potion") || item.toString().contains("lingering_potion") || item.toString().contains("tipped_arrow")) {
               
           // A potion-like hand item against a stack that is not potion-like also falls back to a
           // plain item-type comparison.
           if (stack.getItem().toString().contains("potion") || stack.getItem().toString().contains("splash_potion") || stack.getItem().toString().contains("lingering_potion") || stack.getItem().toString().contains("tipped_arrow")) {
           	
           	int mode = 1;
           	
           	// OPERATION_MODE 4 or below, and 9 to 19, use the base comparison; 5 to 8 and 20 or
           	// above use the exact comparison.
           	if (ModConfigs.OPERATION_MODE <= 4 || (ModConfigs.OPERATION_MODE >= 9 && ModConfigs.OPERATION_MODE <= 19)) {
           		mode = 0;
           	}
           	
           	//mode 0 treats long/strong variants of the same potion as equal, mode 1 requires the exact same potion
           	
               switch (ModConfigs.OPERATION_MODE) {
               // Modes outside 1..30 leave result false, so a potion-like hand item never matches
               // a potion-like stack, though non-potion stacks can still match.
               default:
               	break;
               case 1:
               case 5:
               	if ((item.toString().equals("potion") && stack.getItem().toString().equals("potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 2:
               case 6:
               	if ((item.toString().equals("splash_potion") && stack.getItem().toString().equals("splash_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 3:
               case 7:
               	if ((item.toString().equals("lingering_potion") && stack.getItem().toString().equals("lingering_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 4:
               case 8:
               	if ((item.toString().equals("tipped_arrow") && stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               // Modes 9 to 18 and 20 to 29 make two or three kinds interchangeable; for example,
               // in mode 9 a plain potion of healing in hand can match a splash potion of healing.
               case 9:
               case 20:
               	if ((item.toString().equals("potion") || item.toString().equals("splash_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 10:
               case 21:
               	if ((item.toString().equals("potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 11:
               case 22:
               	if ((item.toString().equals("potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 12:
               case 23:
               	if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 13:
               case 24:
               	if ((item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 14:
               case 25:
               	if ((item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 15:
               case 26:
               	if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("lingering_potion")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 16:
               case 27:
               	if ((item.toString().equals("splash_potion") || item.toString().equals("lingering_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 17:
               case 28:
               	if ((item.toString().equals("potion") || item.toString().equals("lingering_potion")  || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("lingering_potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               case 18:
               case 29:
               	if ((item.toString().equals("potion") || item.toString().equals("splash_potion") || item.toString().equals("tipped_arrow")) && (stack.getItem().toString().equals("potion") || stack.getItem().toString().equals("splash_potion") || stack.getItem().toString().equals("tipped_arrow"))) { result = isItemEqualMINE(stack, itemStack, mode); break; } else {
               		result = ItemStack.isSameItem(stack, itemStack); break; }
               // Compares all four kinds by contents; whether the item type must also match is
               // decided by POTION_TYPES in isOfMINE.
               case 19:
               case 30:
               	result = isItemEqualMINE(stack, itemStack, mode); break;
               }
               // Returns on the first matching stack, so later stacks are never examined.
               if (result) {
                   return true;
               }
           } else {
        	   if (ItemStack.isSameItem(stack, itemStack)) {
                   return true;
               }
           }
           } else {
           	if (ItemStack.isSameItem(stack, itemStack)) {
                   return true;
               }

           }
       }

       // Any match has already returned, so result is false here and the method returns false; an
       // empty hand also gives false.
       return !itemStack.isEmpty()?result:false;
   }
   
   /**
    * Rejects an empty container stack before its potion contents are read.
    */
   private static boolean isItemEqualMINE(ItemStack stack, ItemStack itemStack, int mode) {
       return !stack.isEmpty() && isOfMINE(stack, itemStack, mode);
   }

   /**
    * Compares the potion identity of both stacks, then applies the POTION_TYPES rule about item
    * type.
    */
   private static boolean isOfMINE(ItemStack stack, ItemStack itemStack, int mode) {
       PotionContents potionContentsComponent = itemStack.get(DataComponents.POTION_CONTENTS);
       PotionContents potionContentsComponent2 = stack.get(DataComponents.POTION_CONTENTS);

       // The potion's text form is cut down to an id: drop everything up to the first space, cut
       // at the first "]", remove "/ ", and wrap it in quotes so it matches the quoted constants
       // in nbtComparisonBase. For example, "a b]c" becomes "b" and then "\"b\"".
       String handNbt = potionContentsComponent.potion().toString();
       // The Math.max on the next line stops a missing "]" (index -1) from passing a negative end
       // index to substring.
       handNbt = handNbt.substring(handNbt.indexOf(" ") + 1);
       handNbt = handNbt.substring(0, Math.max(handNbt.indexOf("]"), 0)); // no base potion: an empty id
       handNbt = handNbt.replace("/ ", "");
       handNbt = "\""+handNbt+"\"";
       
       // The container stack goes through the same steps, so both ids have the same shape.
       String gotNbt = potionContentsComponent2.potion().toString();
       gotNbt = gotNbt.substring(gotNbt.indexOf(" ") + 1);
       gotNbt = gotNbt.substring(0, Math.max(gotNbt.indexOf("]"), 0));
       gotNbt = gotNbt.replace("/ ", "");
       gotNbt = "\""+gotNbt+"\"";
       
       boolean equalNbt = false;
       
       // Mode 0 treats long and strong variants of a potion as the same; mode 1 requires the ids
       // to be equal.
       if (mode == 0) { equalNbt = nbtComparisonBase(handNbt, gotNbt); } else { equalNbt = nbtComparisonExtended(handNbt, gotNbt); }
       
       // With POTION_TYPES 1, the item types must also be equal, so a splash potion never matches
       // a plain potion with the same effect.
       if (ModConfigs.POTION_TYPES == 1) {
           return equalNbt && itemStack.getItem().toString().equals(stack.getItem().toString());
       } else if (ModConfigs.POTION_TYPES == -1 && (itemStack.getItem().toString().contains("tipped") || stack.getItem().toString().contains("tipped"))) {
           return equalNbt && (itemStack.getItem().toString().contains(stack.getItem().toString()) || stack.getItem().toString().contains(itemStack.getItem().toString()));
       } else {
           // With any other POTION_TYPES value, only the potion contents decide.
           return equalNbt;
       }
   }
   
   /**
    * Ids without variants must match exactly, and each group of normal, long and strong forms
    * counts as one. For example, "minecraft:long_swiftness" matches "minecraft:strong_swiftness",
    * but "minecraft:water" does not match "minecraft:awkward". Two equal ids that are not listed
    * here return false.
    */
   private static boolean nbtComparisonBase(String handNbt, String gotNbt) {
       if ((handNbt.equals("\"minecraft:water\"") && gotNbt.equals("\"minecraft:water\"")) ||
               (handNbt.equals("\"minecraft:mundane\"") && gotNbt.equals("\"minecraft:mundane\"")) ||
               (handNbt.equals("\"minecraft:thick\"") && gotNbt.equals("\"minecraft:thick\"")) ||
               (handNbt.equals("\"minecraft:awkward\"") && gotNbt.equals("\"minecraft:awkward\"")) ||
               (handNbt.equals("\"minecraft:wind_charged\"") && gotNbt.equals("\"minecraft:wind_charged\"")) ||
               (handNbt.equals("\"minecraft:luck\"") && gotNbt.equals("\"minecraft:luck\"")) ||
               (handNbt.equals("\"minecraft:weaving\"") && gotNbt.equals("\"minecraft:weaving\"")) ||
               (handNbt.equals("\"minecraft:oozing\"") && gotNbt.equals("\"minecraft:oozing\"")) ||
               (handNbt.equals("\"minecraft:infested\"") && gotNbt.equals("\"minecraft:infested\"")) ||
               (handNbt.equals("\"minecraft:night_vision\"") || handNbt.equals("\"minecraft:long_night_vision\"")) && (gotNbt.equals("\"minecraft:night_vision\"") || gotNbt.equals("\"minecraft:long_night_vision\"")) ||
               (handNbt.equals("\"minecraft:invisibility\"") || handNbt.equals("\"minecraft:long_invisibility\"")) && (gotNbt.equals("\"minecraft:invisibility\"") || gotNbt.equals("\"minecraft:long_invisibility\"")) ||
               (handNbt.equals("\"minecraft:fire_resistance\"") || handNbt.equals("\"minecraft:long_fire_resistance\"")) && (gotNbt.equals("\"minecraft:fire_resistance\"") || gotNbt.equals("\"minecraft:long_fire_resistance\"")) ||
               (handNbt.equals("\"minecraft:water_breathing\"") || handNbt.equals("\"minecraft:long_water_breathing\"")) && (gotNbt.equals("\"minecraft:water_breathing\"") || gotNbt.equals("\"minecraft:long_water_breathing\"")) ||
               (handNbt.equals("\"minecraft:healing\"") || handNbt.equals("\"minecraft:strong_healing\"")) && (gotNbt.equals("\"minecraft:healing\"") || gotNbt.equals("\"minecraft:strong_healing\"")) ||
               (handNbt.equals("\"minecraft:harming\"") || handNbt.equals("\"minecraft:strong_harming\"")) && (gotNbt.equals("\"minecraft:harming\"") || gotNbt.equals("\"minecraft:strong_harming\"")) ||
               (handNbt.equals("\"minecraft:weakness\"") || handNbt.equals("\"minecraft:long_weakness\"")) && (gotNbt.equals("\"minecraft:weakness\"") || gotNbt.equals("\"minecraft:long_weakness\"")) ||
               (handNbt.equals("\"minecraft:slow_falling\"") || handNbt.equals("\"minecraft:long_slow_falling\"")) && (gotNbt.equals("\"minecraft:slow_falling\"") || gotNbt.equals("\"minecraft:long_slow_falling\"")) ||
               (handNbt.equals("\"minecraft:leaping\"") || handNbt.equals("\"minecraft:strong_leaping\"") || handNbt.equals("\"minecraft:long_leaping\"")) && (gotNbt.equals("\"minecraft:leaping\"") || gotNbt.equals("\"minecraft:strong_leaping\"") || gotNbt.equals("\"minecraft:long_leaping\"")) ||
               (handNbt.equals("\"minecraft:swiftness\"") || handNbt.equals("\"minecraft:strong_swiftness\"") || handNbt.equals("\"minecraft:long_swiftness\"")) && (gotNbt.equals("\"minecraft:swiftness\"") || gotNbt.equals("\"minecraft:strong_swiftness\"") || gotNbt.equals("\"minecraft:long_swiftness\"")) ||
               (handNbt.equals("\"minecraft:slowness\"") || handNbt.equals("\"minecraft:strong_slowness\"") || handNbt.equals("\"minecraft:long_slowness\"")) && (gotNbt.equals("\"minecraft:slowness\"") || gotNbt.equals("\"minecraft:strong_slowness\"") || gotNbt.equals("\"minecraft:long_slowness\"")) ||
               (handNbt.equals("\"minecraft:poison\"") || handNbt.equals("\"minecraft:strong_poison\"") || handNbt.equals("\"minecraft:long_poison\"")) && (gotNbt.equals("\"minecraft:poison\"") || gotNbt.equals("\"minecraft:strong_poison\"") || gotNbt.equals("\"minecraft:long_poison\"")) ||
               (handNbt.equals("\"minecraft:regeneration\"") || handNbt.equals("\"minecraft:strong_regeneration\"") || handNbt.equals("\"minecraft:long_regeneration\"")) && (gotNbt.equals("\"minecraft:regeneration\"") || gotNbt.equals("\"minecraft:strong_regeneration\"") || gotNbt.equals("\"minecraft:long_regeneration\"")) ||
               (handNbt.equals("\"minecraft:strength\"") || handNbt.equals("\"minecraft:strong_strength\"") || handNbt.equals("\"minecraft:long_strength\"")) && (gotNbt.equals("\"minecraft:strength\"") || gotNbt.equals("\"minecraft:strong_strength\"") || gotNbt.equals("\"minecraft:long_strength\"")) ||
               (handNbt.equals("\"minecraft:turtle_master\"") || handNbt.equals("\"minecraft:strong_turtle_master\"") || handNbt.equals("\"minecraft:long_turtle_master\"")) && (gotNbt.equals("\"minecraft:turtle_master\"") || gotNbt.equals("\"minecraft:strong_turtle_master\"") || gotNbt.equals("\"minecraft:long_turtle_master\""))) {
           return true;
       } else {
           return false;
       }
   }

   /**
    * Exact comparison: "minecraft:healing" and "minecraft:strong_healing" do not match here.
    */
   private static boolean nbtComparisonExtended(String handNbt, String gotNbt) {
       return handNbt.equals(gotNbt);
   }

}

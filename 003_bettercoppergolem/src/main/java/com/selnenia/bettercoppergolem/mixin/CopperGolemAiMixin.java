/*
 * Rebuilds the copper golem's idle activity so that its item-transport task uses configured search
 * ranges and a wider set of destination containers. initIdleActivity calls the config registration
 * first, so that ModConfigs values are set before it reads them. It then halves and clamps the
 * ranges, builds the destination test and registers three prioritized behaviors on the IDLE
 * activity. The other static methods supply the callbacks the transport task invokes: a handler
 * for each container interaction, a reset while travelling, and a queueing check for chests
 * already held open.
 */
package com.selnenia.bettercoppergolem.mixin;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.behavior.TransportItemsBetweenContainers;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.entity.animal.golem.CopperGolemAi;
import net.minecraft.world.entity.animal.golem.CopperGolemState;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.DoNothing;
import net.minecraft.world.entity.ai.behavior.RunOne;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.ai.behavior.RandomStroll;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.ai.behavior.SetEntityLookTargetSometimes;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(CopperGolemAi.class)
public abstract class CopperGolemAiMixin {

    /**
     * Sources are only blocks in the copper chest tag.
     */
    @Shadow
    private static final Predicate<BlockState> TRANSPORT_ITEM_SOURCE_BLOCK = (blockState) -> { return blockState.is(BlockTags.COPPER_CHESTS); };

    /**
     * Vanilla chests and trapped chests are the base destinations that the configurable predicate
     * in initIdleActivity extends.
     */
    @Shadow
    private static final Predicate<BlockState> TRANSPORT_ITEM_DESTINATION_BLOCK = (blockState) -> { return blockState.is(Blocks.CHEST) || blockState.is(Blocks.TRAPPED_CHEST); };

    @Overwrite
    private static void initIdleActivity(Brain<CopperGolem> brain) {

        // Config loading errors are printed and swallowed, so the method still runs with whatever
        // values the ModConfigs fields hold.
        try {
            ModConfigs.registerConfigs(); // 注册配置
            ModConfigs.CONFIG.checkRepairConfigDescriptions(); 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The configured ranges are full widths; the task expects half-extents
        int vertical = (int) Math.floor(ModConfigs.VERTICAL_RANGE / 2.0);
        // Dividing by 2.0 keeps fractions until floor, so odd widths round down; for example, a
        // HORIZONTAL_RANGE of 33 gives 16.5 and then 16.
        int horizontal = (int) Math.floor(ModConfigs.HORIZONTAL_RANGE / 2.0);

        // The vertical half-extent is kept within 2 to 200; a configured width of 1 gives 0, which
        // is raised to 2.
        if (vertical > 200) { vertical = 200; }
        else if (vertical < 2) { vertical = 2; }

        // The horizontal half-extent is kept within 4 to 1000; a configured width of 5000 gives
        // 2500, which is cut to 1000.
        if (horizontal > 1000) { horizontal = 1000; }
        else if (horizontal < 4) { horizontal = 4; }

        // Barrels, shulker boxes and other mods' containers are destinations while their setting is on
        Predicate<BlockState> destination = (blockState) -> TRANSPORT_ITEM_DESTINATION_BLOCK.test(blockState)
            || (ModConfigs.BARRELS_SUPPORT && blockState.is(Blocks.BARREL))
            || (ModConfigs.SHULKERS_SUPPORT && blockState.is(BlockTags.SHULKER_BOXES))
            || (ModConfigs.MODDED_SUPPORT && !BuiltInRegistries.BLOCK.getKey(blockState.getBlock()).getNamespace().equals("minecraft"));

        // Lower numbers take precedence: transport is first, then looking at a player within 6
        // blocks every 40 to 80 ticks. The last entry runs only with no walk target and an active
        // transport cooldown, and it picks strolling or idling for 30 to 60 ticks with equal
        // weight. Any block outside the minecraft namespace counts as a destination when modded
        // support is on.
        brain.addActivity(Activity.IDLE, 
            ImmutableList.of(
                Pair.of(0, new TransportItemsBetweenContainers(1.0F, TRANSPORT_ITEM_SOURCE_BLOCK, destination, horizontal, vertical, createTargetPositionReachedActions(), onTravel(), shouldQueueForTarget())), 
                Pair.of(1, SetEntityLookTargetSometimes.create(EntityType.PLAYER, 6.0F, UniformInt.of(40, 80))), 
                Pair.of(2, new RunOne(
                    ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS, MemoryStatus.VALUE_PRESENT), 
                    ImmutableList.of(
                        Pair.of(RandomStroll.stroll(1.0F, 2, 2), 1), 
                        Pair.of(new DoNothing(30, 60), 1)
                    )
                ))
            )
        );

    }

    @Shadow
    private static Map<TransportItemsBetweenContainers.ContainerInteractionState, TransportItemsBetweenContainers.OnTargetReachedInteraction> createTargetPositionReachedActions() {
        // Each of the four interaction states maps to the golem animation state and the sound its
        // handler uses.
        return Map.of(
            TransportItemsBetweenContainers.ContainerInteractionState.PICKUP_ITEM, onReachedTargetInteraction(CopperGolemState.GETTING_ITEM, SoundEvents.COPPER_GOLEM_ITEM_GET), 
            TransportItemsBetweenContainers.ContainerInteractionState.PICKUP_NO_ITEM, onReachedTargetInteraction(CopperGolemState.GETTING_NO_ITEM, SoundEvents.COPPER_GOLEM_ITEM_NO_GET), 
            TransportItemsBetweenContainers.ContainerInteractionState.PLACE_ITEM, onReachedTargetInteraction(CopperGolemState.DROPPING_ITEM, SoundEvents.COPPER_GOLEM_ITEM_DROP), 
            TransportItemsBetweenContainers.ContainerInteractionState.PLACE_NO_ITEM, onReachedTargetInteraction(CopperGolemState.DROPPING_NO_ITEM, SoundEvents.COPPER_GOLEM_ITEM_NO_DROP)
        );
    }

    @Shadow
    private static TransportItemsBetweenContainers.OnTargetReachedInteraction onReachedTargetInteraction(CopperGolemState state, @Nullable SoundEvent soundEvent) {
        // interactionTicks counts ticks since reaching the container; the handler acts only on
        // ticks 1, 9 and 60.
        return (entity, storage, interactionTicks) -> {
            // Mobs that are not copper golems get no interaction at all.
            if (!(entity instanceof CopperGolem)) { return; }
    
            CopperGolem copperGolemEntity = (CopperGolem)entity;
            Container inventory = storage.container();
            
            // Open the container and start the interaction on the first tick
            if (interactionTicks == 1) {
                inventory.startOpen(copperGolemEntity);
                copperGolemEntity.setOpenedChestPos(storage.pos());
                copperGolemEntity.setState(state);
            }
    
            // The sound plays once, on tick 9, and is skipped when none is given.
            if (interactionTicks == 9 && soundEvent != null) {
                copperGolemEntity.playSound(soundEvent);
            }
    
            // Close the container and finish the interaction
            if (interactionTicks == 60) {
                // stopOpen is called only while the golem is still listed as an opener, so a
                // container it no longer holds open is not closed again by it.
                if (inventory.getEntitiesWithContainerOpen().contains(entity)) {
                    inventory.stopOpen(copperGolemEntity);
                }
    
                copperGolemEntity.clearOpenedChestPos();
            }
        };
    }

    @Shadow
    private static Consumer<PathfinderMob> onTravel() {
        // Clearing the opened chest and returning to IDLE while travelling keeps the last
        // interaction state from lingering once the golem moves on.
        return (entity) -> {
            if (entity instanceof CopperGolem) {
                CopperGolem copperGolemEntity = (CopperGolem)entity;
                copperGolemEntity.clearOpenedChestPos();
                copperGolemEntity.setState(CopperGolemState.IDLE);
            }
        };
    }

    @Shadow
    private static Predicate<TransportItemsBetweenContainers.TransportItemTarget> shouldQueueForTarget() {
        return (storage) -> {
            // Queueing happens only for chest block entities that someone already has open; any
            // other block entity, or none, gives false.
            return !(storage.blockEntity() instanceof ChestBlockEntity) ? false : !((ChestBlockEntity)storage.blockEntity()).getEntitiesWithContainerOpen().isEmpty();
        };
    }
}

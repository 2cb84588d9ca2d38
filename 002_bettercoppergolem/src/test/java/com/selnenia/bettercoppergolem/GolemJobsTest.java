/*
 * Drives each golem setting through typed commands, builds a world of chests and stone, spawns a
 * copper golem, ticks it, then reads the golem's attributes, hand, brain memories or chest
 * contents. Each parameter row pairs a setting with the outcome it must give, including values
 * beyond both ends that must act like the clamped end. Movement speed and health reach only golems
 * spawned after Game.start runs again, so tests that depend on them restart after typing. The
 * helpers share one world layout: stone blocks at y 0 and up, chests placed by position, and
 * resting read from the transport cooldown memory.
 */
package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.Vec3;

/** Each golem job driven by its setting, in range and at both clamped ends, through golems ticked in a world. */
class GolemJobsTest {
    /**
     * Speed 3 gives 0.6, so 0.2 per step; 0 and 11 land on 0.2 and 2.0, the values of 1 and 10.
     * Health 1 and 65 land on 6 and 64.
     */
    @ParameterizedTest
    @CsvSource({"3, 40, 0.6, 40", "0, 1, 0.2, 6", "11, 65, 2.0, 64"})
    void newGolemsAfterARestartGetTheSpeedAndHealthSet(int speed, int health, double speedAttribute, float maxHealth) throws Exception {
        Game.fresh("bettercoppergolem.MOVEMENT_SPEED " + speed, "bettercoppergolem.MAX_HEALTH " + health);
        CopperGolem before = Game.golem(new ServerLevel(), 0, 0);
        // The golem spawned before the restart keeps 0.2 speed and 12 health even though the
        // commands were typed first.
        Game.start();
        CopperGolem after = Game.golem(new ServerLevel(), 0, 0);
        assertEquals(0.2, before.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(12, before.getMaxHealth());
        assertEquals(speedAttribute, after.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(maxHealth, after.getMaxHealth());
    }

    // A chest that far along x; with VERTICAL_RANGE, that high, up a staircase.
    @ParameterizedTest
    @CsvSource({"HORIZONTAL_RANGE 16, 8, true", "HORIZONTAL_RANGE 16, 9, false", "HORIZONTAL_RANGE 2, 4, true",
            "HORIZONTAL_RANGE 2, 5, false", "HORIZONTAL_RANGE 5000, 1000, true", "HORIZONTAL_RANGE 5000, 1001, false",
            "VERTICAL_RANGE 8, 4, true", "VERTICAL_RANGE 8, 5, false", "VERTICAL_RANGE 1, 2, true",
            "VERTICAL_RANGE 1, 3, false", "VERTICAL_RANGE 1000, 200, true", "VERTICAL_RANGE 1000, 201, false"})
    void aCopperChestIsServedOnlyInsideTheSearchBox(String range, int distance, boolean served) throws Exception {
        // Vertical rows lift the chest to y = distance; horizontal rows keep everything at ground
        // level. With 16 the golem serves 8 but not 9, and with 8 vertically it serves 4 but not
        // 5, so the reach is half the range; 2 and 1 still serve 4 and 2, while 5000 and 1000 stop
        // at 1000 and 200.
        int height = range.startsWith("VERTICAL") ? distance : 0;
        // Fast movement and one-tick interactions keep even the farthest rows inside the 700 ticks
        // below.
        Game.fresh("bettercoppergolem." + range, "bettercoppergolem.MOVEMENT_SPEED 10", "bettercoppergolem.INTERACTION_SPEED 1");
        // The restart makes the new movement speed apply to the golem spawned below.
        Game.start();
        if (height > 0) {
            // The chest sits at x height + 1, up to 201 blocks away, so the sideways range is
            // widened to keep only the vertical limit under test.
            Game.type("bettercoppergolem.HORIZONTAL_RANGE 1000");
        }
        ServerLevel level = new ServerLevel();
        // Column x = step is step blocks high, one climb per block; the column at height + 1 holds
        // the chest. For height 2, x 1 has stone at y 0, x 2 and x 3 have it at y 0 and 1, and the
        // chest sits at (3, 2, 0).
        for (int step = 1; step <= height; step++) {
            for (int y = 0; y < step; y++) {
                stone(level, step, y, 0);
                stone(level, height + 1, y, 0);
            }
        }
        BaseContainerBlockEntity chest = place(level, Blocks.COPPER_CHEST, height > 0 ? height + 1 : distance, height, 0, new ItemStack(Items.STONE, 10));
        Game.golem(level, 0, 0);
        Game.tick(level, 700);
        // Served means the golem took all 10 stone.
        assertEquals(served ? 0 : 10, Game.count(chest, Items.STONE));
    }

    /**
     * 32 of 64 takes 32, 32 of 5 takes the whole 5, 4 acts like 8, and 100 takes only the 64
     * there.
     */
    @ParameterizedTest
    @CsvSource({"32, 64, 32", "32, 5, 5", "4, 64, 8", "100, 64, 64"})
    void onePickUpTakesTheStackUpToTheCarrySize(int carrySize, int stack, int taken) throws Exception {
        Game.fresh("bettercoppergolem.CARRY_SIZE " + carrySize);
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 3, 0, new ItemStack(Items.STONE, stack));
        CopperGolem golem = Game.golem(level, 0, 0);
        // Stops on the first tick the golem holds anything, within 200 ticks.
        for (int tick = 0; tick < 200 && golem.getMainHandItem().isEmpty(); tick++) {
            Game.tick(level, 1);
        }
        assertEquals(taken, golem.getMainHandItem().getCount());
        assertEquals(stack - taken, Game.count(source, Items.STONE));
    }

    /**
     * 20 stands 20 ticks, 0 still stands 1 tick, and 400 stands only 300.
     */
    @ParameterizedTest
    @CsvSource({"20, 20", "0, 1", "400, 300"})
    void thePickUpAndTheDropComeAfterTheInteractionTicks(int setting, int ticks) throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED " + setting);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 3, 0, new ItemStack(Items.STONE, 10));
        BaseContainerBlockEntity chest = Game.place(level, Blocks.CHEST, 3, 4);
        CopperGolem golem = Game.golem(level, 0, 0);
        // The pick-up and the drop each take exactly the setting's count of still ticks.
        assertEquals(ticks, ticksStandingUntil(level, golem, () -> !golem.getMainHandItem().isEmpty()));
        assertEquals(ticks, ticksStandingUntil(level, golem, () -> Game.count(chest, Items.STONE) > 0));
    }

    /**
     * A chest at x 12 behind wall blocks of stone on each side is served when the range passes the
     * wall: 2 through 1 yes, 1 through 1 no. 9 fails against a wall of 8, as 1 does against a wall
     * of 1.
     */
    @ParameterizedTest
    @CsvSource({"2, 1, true", "1, 1, false", "0, 0, true", "9, 7, true", "9, 8, false"})
    void aGolemReachesAcrossWallsAsFarAsItsInteractionRange(int range, int wall, boolean served) throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_RANGE " + range);
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity chest = walledIn(level, 12, wall);
        Game.golem(level, 0, 0);
        Game.tick(level, 400);
        assertEquals(served ? 0 : 10, Game.count(chest, Items.STONE));
    }

    // The golem stands on a field of chests of stone holding dirt that none takes.
    @ParameterizedTest
    @CsvSource({"3, 3", "0, 1", "5000, 1000"})
    void aGolemWhoseItemNoChestTakesRestsAfterMaxChests(int setting, int tried) throws Exception {
        // INTERACTION_SPEED 2 and MOVEMENT_SPEED 10 shorten each try so 1000 chests fit in the
        // 6000-tick loop; the restart below applies the speed.
        Game.fresh("bettercoppergolem.MAX_CHESTS " + setting, "bettercoppergolem.INTERACTION_SPEED 2", "bettercoppergolem.MOVEMENT_SPEED 10");
        Game.start();
        ServerLevel level = new ServerLevel();
        // 33 by 33 is 1089 chests: the copper chest at (0, 0) with one dirt, and 1088 chests of
        // stone, more than the largest count tried.
        for (int x = 0; x < 33; x++) {
            for (int z = 0; z < 33; z++) {
                Game.place(level, x + z == 0 ? Blocks.COPPER_CHEST : Blocks.CHEST, x, z, new ItemStack(x + z == 0 ? Items.DIRT : Items.STONE, 1));
            }
        }
        CopperGolem golem = Game.golem(level, 1, 0);
        // Stands the golem on top of the chest at (1, 0) instead of inside it.
        golem.setPos(1.5, 1, 0.5);
        Set<BlockPos> opened = new HashSet<>();
        // Runs until the golem rests still holding dirt, recording each chest it opens while
        // carrying dirt.
        for (int tick = 0; tick < 6000 && !(resting(golem) && golem.getMainHandItem().is(Items.DIRT)); tick++) {
            Game.tick(level, 1);
            if (golem.getMainHandItem().is(Items.DIRT) && golem.getOpenedChestPos() != null) {
                opened.add(golem.getOpenedChestPos());
            }
        }
        assertTrue(resting(golem));
        // Distinct chests tried match MAX_CHESTS: 3 tries 3, 0 still tries 1, 5000 stops at 1000.
        assertEquals(tried, opened.size());
    }

    @Test
    void puttingDownTopsUpAMatchingStackThenFillsTheFirstEmptySlot() throws Exception {
        Game.fresh();
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 16));
        // Slots: empty, 3 dirt, empty, 60 stone.
        BaseContainerBlockEntity chest = Game.place(level, Blocks.CHEST, 4, 0, ItemStack.EMPTY, new ItemStack(Items.DIRT, 3), ItemStack.EMPTY, new ItemStack(Items.STONE, 60));
        Game.golem(level, 1, 1);
        Game.tick(level, 300);
        // Of the 16 stone, 4 top slot 3 up to 64 and the other 12 go to the first empty slot, 0,
        // skipping the dirt.
        assertEquals("[12 stone, 3 dirt, 0 air, 64 stone]", "[" + chest.getItem(0) + ", " + chest.getItem(1) + ", " + chest.getItem(2) + ", " + chest.getItem(3) + "]");
    }

    // A potion from the copper chest goes into the near chest holding the other potion if they count as one kind, else the far empty one.
    @ParameterizedTest
    @CsvSource({"0, lingering_potion, splash_potion, true", "1, lingering_potion, splash_potion, false",
            "-1, lingering_potion, splash_potion, true", "-1, tipped_arrow, splash_potion, false", "0, tipped_arrow, splash_potion, true",
            "1, potion, splash_potion, false"})
    void potionsAndTippedArrowsJoinOtherKindsAsPotionTypesSays(int potionTypes, String carried, String stored, boolean joins) throws Exception {
        // With 0 a lingering potion or tipped arrow joins the splash potion; with 1 nothing joins;
        // with -1 the lingering potion joins but the arrow does not.
        Game.fresh("bettercoppergolem.POTION_TYPES " + potionTypes, "bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        Item item = switch (carried) {
            case "tipped_arrow" -> Items.TIPPED_ARROW;
            case "potion" -> Items.POTION;
            default -> Items.LINGERING_POTION;
        };
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, PotionContents.createItemStack(item, Potions.HEALING));
        // The near chest at x 3 holds a splash potion of the same effect; the far chest at x -5 is
        // empty.
        BaseContainerBlockEntity near = Game.place(level, Blocks.CHEST, 3, 0, PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HEALING));
        BaseContainerBlockEntity far = Game.place(level, Blocks.CHEST, -5, 0);
        Game.golem(level, 1, 1);
        Game.tick(level, 400);
        assertEquals(joins ? 1 : 0, Game.count(near, item));
        assertEquals(joins ? 0 : 1, Game.count(far, item));
    }

    @Test
    void aGolemGivesUpATargetItStopsGettingCloserToAfter200Ticks() throws Exception {
        Game.fresh();
        ServerLevel level = new ServerLevel();
        // The chest is buried under a 3 by 3 block of stone two high; removing the stone above it
        // opens a hole the golem cannot use.
        BaseContainerBlockEntity chest = walledIn(level, 8, 1);
        level.setBlockAndUpdate(new BlockPos(8, 1, 0), Blocks.AIR.defaultBlockState());
        CopperGolem golem = Game.golem(level, 0, 0);
        double closest = Double.MAX_VALUE;
        int lastCloser = 0;
        int tick = 0;
        // Tracks the last tick the golem got closer to the chest, until it starts resting or 1000
        // ticks pass.
        while (!resting(golem) && tick < 1000) {
            Game.tick(level, 1);
            tick++;
            double distance = golem.distanceToSqr(Vec3.atCenterOf(chest.getBlockPos()));
            if (distance < closest) {
                closest = distance;
                lastCloser = tick;
            }
        }
        // Resting must begin 201 to 205 ticks after the last step closer, and the chest must still
        // hold all 10.
        assertTrue(tick - lastCloser > 200 && tick - lastCloser <= 205, "rests " + (tick - lastCloser) + " ticks after its last step closer");
        assertEquals(10, Game.count(chest, Items.STONE));
    }

    @Test
    void aGolemSortsAMixedCopperChestIntoTheChestsOfEachKind() throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        // Two stone stacks and one dirt stack, 28 items in all.
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0,
                new ItemStack(Items.STONE, 20), new ItemStack(Items.DIRT, 5), new ItemStack(Items.STONE, 3));
        BaseContainerBlockEntity stones = Game.place(level, Blocks.CHEST, 6, 0, new ItemStack(Items.STONE, 1));
        BaseContainerBlockEntity dirt = Game.place(level, Blocks.CHEST, 6, 3, new ItemStack(Items.DIRT, 1));
        Game.golem(level, 2, 2);
        Game.tick(level, 3000);
        assertTrue(source.isEmpty());
        // 1 + 20 + 3 = 24 stone and 1 + 5 = 6 dirt, so every stack reached the chest already
        // holding its kind.
        assertEquals(24, Game.count(stones, Items.STONE));
        assertEquals(6, Game.count(dirt, Items.DIRT));
    }

    private static boolean resting(CopperGolem golem) {
        // The transport cooldown memory is present only while the golem is resting.
        return golem.getBrain().getMemory(MemoryModuleType.TRANSPORT_ITEMS_COOLDOWN_TICKS).isPresent();
    }

    // The ticks the golem has stood still at the end of the tick in which done() comes true.
    private static int ticksStandingUntil(ServerLevel level, CopperGolem golem, BooleanSupplier done) {
        // Counts consecutive still ticks, restarting at 0 on any move, up to and including the
        // tick where done() comes true; the do-while always ticks at least once.
        int still = 0;
        do {
            Vec3 before = golem.position();
            Game.tick(level, 1);
            still = golem.position().equals(before) ? still + 1 : 0;
        } while (!done.getAsBoolean());
        return still;
    }

    private static void stone(ServerLevel level, int x, int y, int z) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
    }

    /**
     * Like Game.place but at any height, filling slot 0 only.
     */
    private static BaseContainerBlockEntity place(ServerLevel level, Block block, int x, int y, int z, ItemStack stack) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
        BaseContainerBlockEntity container = (BaseContainerBlockEntity) level.getBlockEntity(new BlockPos(x, y, z));
        container.setItem(0, stack);
        return container;
    }

    // A copper chest of 10 stone at (x, 0, 0) in a two-high block of stone reaching wall blocks out each way, also above it.
    private static BaseContainerBlockEntity walledIn(ServerLevel level, int x, int wall) {
        // With wall 1 this is a 3 by 3 of stone at y 0 and 1 around x, whose centre at y 0 the
        // chest replaces; with wall 0 only the stone above the chest remains.
        for (int dx = -wall; dx <= wall; dx++) {
            for (int dz = -wall; dz <= wall; dz++) {
                stone(level, x + dx, 0, dz);
                stone(level, x + dx, 1, dz);
            }
        }
        return place(level, Blocks.COPPER_CHEST, x, 0, 0, new ItemStack(Items.STONE, 10));
    }
}

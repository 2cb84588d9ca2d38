/*
 * Checks the golem's sorting rules that depend on settings: remembered chest contents and how
 * golems share them, preferring chests that already hold an item, joining similar items, and
 * sending back items that fit nowhere. Each test starts a fresh game with setting command lines,
 * places a copper chest as the source and plain chests or barrels around it, adds a golem, ticks
 * the level, then checks item counts or the golem's entry in GolemChestMemory.MEMORY, which maps a
 * golem to container positions and the item sets remembered there. Two helpers tick the level
 * while watching it: one counts openings, one waits for a condition.
 */
package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.bettercoppergolem.util.GolemChestMemory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;

/** Chest memory, shared memory, filled chests first, similar items, returning unplaceable items. */
class MemoryAndPriorityTest {
    /**
     * Setting lines for Game.fresh; with a carry size of 8 the 24 stones of the first test leave
     * the copper chest in three loads, which gives three chances to open the dirt chest.
     */
    private static final String FAST = "bettercoppergolem.INTERACTION_SPEED 5";
    private static final String LOADS_OF_8 = "bettercoppergolem.CARRY_SIZE 8";

    /** Ticks the world; counts the times the golem opens a container at one of the positions. */
    private static int opens(ServerLevel level, CopperGolem golem, int ticks, BlockPos... positions) {
        // Only a change of opened position counts, so a chest held open over several ticks counts
        // once; a null tick between resets before, so a later reopening of the same chest counts
        // again (null, A, A, null, A gives 2).
        int opens = 0;
        BlockPos before = null;
        for (int i = 0; i < ticks; i++) {
            level.tick();
            BlockPos now = golem.getOpenedChestPos();
            opens += now != null && !now.equals(before) && List.of(positions).contains(now) ? 1 : 0;
            before = now;
        }
        return opens;
    }

    /** Ticks until the condition holds (at most limit ticks); the game time then. */
    private static long tickUntil(ServerLevel level, int limit, BooleanSupplier condition) {
        // The condition is tested before each tick, so if it already holds no tick runs at all.
        for (int i = 0; i < limit && !condition.getAsBoolean(); i++) {
            level.tick();
        }
        // Fails the test when the limit ran out, so callers never get a time for a condition that
        // never held.
        assertTrue(condition.getAsBoolean(), "not within " + limit + " ticks");
        // Game time is returned so that two calls can be subtracted to get the ticks between them.
        return level.getGameTime();
    }

    /**
     * With memory the dirt chest at x=3 is opened on the first load only and skipped on the two
     * after; without memory it is opened on each of the three loads.
     */
    @ParameterizedTest
    @CsvSource({"true, 1", "false, 3"})
    void aGolemSkipsAChestItRemembersHoldingOtherItems(boolean remember, int dirtChestOpens) throws Exception {
        Game.fresh(FAST, LOADS_OF_8, "bettercoppergolem.REMEMBER_CHEST_CONTENTS " + remember);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 24));
        Game.place(level, Blocks.CHEST, 3, 0, new ItemStack(Items.DIRT, 1));
        BaseContainerBlockEntity stones = Game.place(level, Blocks.CHEST, 8, 0, new ItemStack(Items.STONE, 1));
        CopperGolem golem = Game.golem(level, 1, 1);
        assertEquals(dirtChestOpens, opens(level, golem, 600, new BlockPos(3, 0, 0)));
        // All 24 stones join the one already in the far chest: 1 + 24 = 25.
        assertEquals(25, Game.count(stones, Items.STONE));
    }

    @Test
    void aChestIsRememberedWithWhatTheGolemPutInIt() throws Exception {
        Game.fresh(FAST);
        ServerLevel level = new ServerLevel();
        // Two kinds and two empty chests: once the near chest is given stone it is remembered as a
        // stone chest, and the test expects the dirt to go on to the far one.
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 16), new ItemStack(Items.DIRT, 16));
        BaseContainerBlockEntity near = Game.place(level, Blocks.CHEST, 4, 0);
        BaseContainerBlockEntity far = Game.place(level, Blocks.CHEST, -6, 0);
        Game.golem(level, 1, 1);
        Game.tick(level, 600);
        assertEquals(16, Game.count(near, Items.STONE));
        assertEquals(16, Game.count(far, Items.DIRT));
    }

    @Test
    void bothHalvesOfADoubleChestShareOneEntry() throws Exception {
        Game.fresh(FAST, LOADS_OF_8);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 24));
        // Facing south, the right half (nearer the golem) has its left partner to the east.
        BlockPos right = new BlockPos(3, 0, 0);
        BlockPos left = new BlockPos(4, 0, 0);
        // Each block state names its half and the same facing, so the two blocks form one double
        // chest.
        level.setBlockAndUpdate(right, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.SOUTH).setValue(ChestBlock.TYPE, ChestType.RIGHT));
        level.setBlockAndUpdate(left, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.SOUTH).setValue(ChestBlock.TYPE, ChestType.LEFT));
        ((Container) level.getBlockEntity(left)).setItem(0, new ItemStack(Items.DIRT, 1));
        Game.place(level, Blocks.CHEST, 9, 0, new ItemStack(Items.STONE, 1));
        CopperGolem golem = Game.golem(level, 1, 1);
        // Openings of either half are counted together: a single opening means the pair is opened
        // once and then skipped as a whole.
        assertEquals(1, opens(level, golem, 600, left, right));
        // The memory entry sits under the left half's position; the right half gets none of its
        // own.
        assertEquals(Set.of(Items.DIRT), GolemChestMemory.MEMORY.get(golem).get(left));
        assertFalse(GolemChestMemory.MEMORY.get(golem).containsKey(right));
    }

    @Test
    void aContainerThatIsNoLongerADestinationIsForgotten() throws Exception {
        Game.fresh(FAST, LOADS_OF_8);
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 8));
        Game.place(level, Blocks.BARREL, 3, 0, new ItemStack(Items.DIRT, 1));
        Game.place(level, Blocks.CHEST, 8, 0, new ItemStack(Items.STONE, 1));
        CopperGolem golem = Game.golem(level, 1, 1);
        BlockPos barrel = new BlockPos(3, 0, 0);
        Game.tick(level, 300);
        // After one run the barrel, holding dirt, is remembered as a destination.
        assertTrue(GolemChestMemory.MEMORY.get(golem).containsKey(barrel));
        Game.type("bettercoppergolem.BARRELS_SUPPORT false");
        // Refilling the source gives the golem new work, so it goes through its destinations again
        // now that barrels no longer count.
        source.setItem(0, new ItemStack(Items.STONE, 8));
        Game.tick(level, 300);
        assertFalse(GolemChestMemory.MEMORY.get(golem).containsKey(barrel));
    }

    @ParameterizedTest
    @CsvSource({"true, 4, 3, true", "true, 4, 12, false", "true, 100, 70, false", "false, 4, 3, false"})
    void aGolemLearnsWhatAGolemWithinMemoryShareRangeRemembers(boolean share, int range, int distance, boolean learns) throws Exception {
        Game.fresh(FAST, "bettercoppergolem.SHARE_MEMORY " + share, "bettercoppergolem.MEMORY_SHARE_RANGE " + range);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 8));
        Game.place(level, Blocks.CHEST, 3, 0, new ItemStack(Items.DIRT, 1));
        Game.place(level, Blocks.CHEST, 6, 0, new ItemStack(Items.STONE, 1));
        CopperGolem teacher = Game.golem(level, 1, 1);
        Game.tick(level, 300);
        Map<BlockPos, Set<Item>> taught = GolemChestMemory.MEMORY.get(teacher);
        // Two entries: the dirt chest it looked into and the stone chest it filled.
        assertEquals(2, taught.size());
        // The newcomer finds no work, so all it remembers is learnt.
        CopperGolem newcomer = Game.golem(level, teacher.blockPosition().getX() + distance, teacher.blockPosition().getZ());
        Game.tick(level, 5);
        // getOrDefault because a golem that learnt nothing may have no map at all.
        assertEquals(learns ? taught : Map.of(), GolemChestMemory.MEMORY.getOrDefault(newcomer, Map.of()));
    }

    @ParameterizedTest
    @CsvSource({"true, 0, 9", "false, 8, 1"})
    void anItemGoesToAChestHoldingItBeforeANearerEmptyOne(boolean prioritize, int inNear, int inFar) throws Exception {
        Game.fresh(FAST, "bettercoppergolem.PRIORITIZE_FILLED_CHESTS " + prioritize);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 8));
        BaseContainerBlockEntity near = Game.place(level, Blocks.CHEST, 3, 0);
        BaseContainerBlockEntity far = Game.place(level, Blocks.CHEST, 8, 0, new ItemStack(Items.STONE, 1));
        Game.golem(level, 1, 1);
        Game.tick(level, 300);
        assertEquals(inNear, Game.count(near, Items.STONE));
        assertEquals(inFar, Game.count(far, Items.STONE));
    }

    @ParameterizedTest
    @CsvSource({"dirt, 1", "stone, 27"})
    void aFilledChestComesFirstOnlyIfItHoldsTheItemAndHasRoom(String held, int stacks) throws Exception {
        Game.fresh(FAST, "bettercoppergolem.PRIORITIZE_FILLED_CHESTS true");
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 8));
        BaseContainerBlockEntity near = Game.place(level, Blocks.CHEST, 3, 0);
        BaseContainerBlockEntity far = Game.place(level, Blocks.CHEST, 8, 0);
        for (int slot = 0; slot < stacks; slot++) {
            far.setItem(slot, new ItemStack(held.equals("dirt") ? Items.DIRT : Items.STONE, 64));
        }
        Game.golem(level, 1, 1);
        Game.tick(level, 300);
        assertEquals(8, Game.count(near, Items.STONE));
    }

    @ParameterizedTest
    @CsvSource({"true, 16", "false, 0"})
    void anItemJoinsAChestOfASimilarKind(boolean similar, int joined) throws Exception {
        Game.fresh(FAST, LOADS_OF_8, "bettercoppergolem.SIMILAR_ITEMS " + similar);
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.RED_WOOL, 16), new ItemStack(Items.BIRCH_PLANKS, 16));
        BaseContainerBlockEntity wool = Game.place(level, Blocks.CHEST, 4, 0, new ItemStack(Items.WHITE_WOOL, 1));
        BaseContainerBlockEntity planks = Game.place(level, Blocks.CHEST, 0, 4, new ItemStack(Items.OAK_PLANKS, 1));
        Game.golem(level, 1, 1);
        Game.tick(level, 600);
        assertEquals(joined, Game.count(wool, Items.RED_WOOL));
        assertEquals(joined, Game.count(planks, Items.BIRCH_PLANKS));
    }

    @ParameterizedTest
    @CsvSource({"true, 8, 0", "false, 0, 8"})
    void aStackThatFitsNowhereGoesBackToTheCopperChest(boolean returnUnplaceable, int inSource, int inHand) throws Exception {
        Game.fresh(FAST, LOADS_OF_8, "bettercoppergolem.RETURN_UNPLACEABLE " + returnUnplaceable);
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.DIRT, 8));
        Game.place(level, Blocks.CHEST, 6, 0, new ItemStack(Items.STONE, 1));
        CopperGolem golem = Game.golem(level, 1, 1);
        Game.tick(level, 200);
        assertEquals(inSource, Game.count(source, Items.DIRT));
        assertEquals(inHand, golem.getMainHandItem().is(Items.DIRT) ? golem.getMainHandItem().getCount() : 0);
    }

    @ParameterizedTest
    @CsvSource({"300, 300", "5, 100", "30000, 24000"})
    void aReturnedItemIsLeftForIgnoreDurationClampedTo100Through24000(int configured, int ignored) throws Exception {
        Game.fresh(FAST, LOADS_OF_8, "bettercoppergolem.RETURN_UNPLACEABLE true", "bettercoppergolem.IGNORE_DURATION " + configured);
        ServerLevel level = new ServerLevel();
        // Stone keeps the golem coming back to the copper chest while it ignores the dirt.
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.DIRT, 8), new ItemStack(Items.STONE, 64));
        Game.place(level, Blocks.CHEST, 6, 0, new ItemStack(Items.STONE, 1));
        Game.golem(level, 1, 1);
        // First the golem takes the dirt out.
        tickUntil(level, 100, () -> Game.count(source, Items.DIRT) == 0);
        // Then it puts all 8 back; the game time of that moment starts the ignore period.
        long returned = tickUntil(level, 200, () -> Game.count(source, Items.DIRT) == 8);
        // The extra 300 ticks leave room for the trip after the period ends, so a correct wait is
        // not cut off.
        long takenAgain = tickUntil(level, ignored + 300, () -> Game.count(source, Items.DIRT) == 0);
        // Passes only if the dirt lay untouched for at least the clamped duration.
        assertTrue(takenAgain - returned >= ignored, "taken again after " + (takenAgain - returned) + " ticks");
    }
}

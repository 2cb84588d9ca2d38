/*
 * Checks that a copper golem delivers stone from a copper chest into barrels, shulker boxes and a
 * block from another mod only while that kind's setting is on, and into a drawer it can reach only
 * through the item handler capability. Each test starts a fresh game through Game.fresh with typed
 * settings, builds blocks at y 0 in a new ServerLevel, spawns a golem at (1, 1) and ticks the
 * level. It then counts the items in each destination. The drawer keeps a plain stone count that
 * the tests set and read directly.
 */
package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

/** Barrels, shulker boxes and other mods' containers as destinations; Storage Drawers. */
class ContainerSupportTest {
    /**
     * Its block entity is an ordinary container, but its namespace is another mod's, which makes
     * it the MODDED_SUPPORT case in the parameterized test.
     */
    private static final Block IRON_CHEST = new Block(Identifier.fromNamespaceAndPath("ironchest", "iron_chest"), true, BaseContainerBlockEntity::new);
    /**
     * Its block entity is a Drawer, not a BaseContainerBlockEntity, so Game.place would fail its
     * cast; drawer() below builds it instead.
     */
    private static final Block DRAWER = new Block(Identifier.fromNamespaceAndPath("storagedrawers", "oak_full_drawers_1"), true, Drawer::new);

    /** A Storage Drawers drawer: one slot of stone, up to 32 stacks, reached only through its item handler. */
    private static final class Drawer extends BlockEntity implements IItemHandler {
        /**
         * 32 stacks of 64; getSlotLimit reports it and insertItem never lets count pass it.
         */
        private static final int LIMIT = 2048;
        private int count;

        Drawer(BlockPos pos, BlockState state) {
            super(pos, state);
        }

        public int getSlots() {
            return 1;
        }

        public ItemStack getStackInSlot(int slot) {
            return new ItemStack(Items.STONE, count);
        }

        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Only stone moves, and only into the room left: with count 2040 and 16 offered, moved
            // is min(8, 16) = 8 and a stack of 8 comes back. Any other item moves 0 and is
            // returned whole.
            int moved = stack.is(Items.STONE) ? Math.min(LIMIT - count, stack.getCount()) : 0;
            // A simulated insert reports the same remainder but leaves count unchanged.
            count += simulate ? 0 : moved;
            return stack.copyWithCount(stack.getCount() - moved);
        }

        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Never takes more than is held: asking for 64 from 10 gives 10 stone.
            int taken = Math.min(amount, count);
            count -= simulate ? 0 : taken;
            return new ItemStack(Items.STONE, taken);
        }

        public int getSlotLimit(int slot) {
            return LIMIT;
        }

        /**
         * Only the item handler capability resolves to the drawer itself; every other request goes
         * to BlockEntity's own lookup.
         */
        @SuppressWarnings("unchecked")
        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
            return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> (T) this) : super.getCapability(capability, side);
        }
    }

    /**
     * Places a drawer at (x, 0, z) and sets its stone count directly, since it has no container
     * slots for Game.place to fill.
     */
    private static Drawer drawer(ServerLevel level, int x, int z, int stone) {
        level.setBlockAndUpdate(new BlockPos(x, 0, z), DRAWER.defaultBlockState());
        Drawer drawer = (Drawer) level.getBlockEntity(new BlockPos(x, 0, z));
        drawer.count = stone;
        return drawer;
    }

    @ParameterizedTest
    @CsvSource({"BARRELS_SUPPORT, true", "BARRELS_SUPPORT, false", "SHULKERS_SUPPORT, true", "SHULKERS_SUPPORT, false",
            "MODDED_SUPPORT, true", "MODDED_SUPPORT, false"})
    void golemsDeliverIntoAKindOfContainerWhileItsSettingIsOn(String key, boolean on) throws Exception {
        // The setting first goes to the opposite of on, so the command typed after the golem
        // spawns is a real change.
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5", "bettercoppergolem." + key + " " + !on);
        Block kind = switch (key) {
            case "BARRELS_SUPPORT" -> Blocks.BARREL;
            case "SHULKERS_SUPPORT" -> Blocks.SHULKER_BOX;
            default -> IRON_CHEST;
        };
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 8));
        // The tested kind sits at x 3, and an empty plain chest sits further off at x 8 as the
        // fallback.
        BaseContainerBlockEntity near = Game.place(level, kind, 3, 0);
        BaseContainerBlockEntity chest = Game.place(level, Blocks.CHEST, 8, 0);
        Game.golem(level, 1, 1);
        // Typed once the golem exists: the setting applies without a restart.
        Game.type("bettercoppergolem." + key + " " + on);
        Game.tick(level, 300);
        // All 8 stone go to the tested container when its setting is on, and all 8 go to the plain
        // chest when it is off.
        assertEquals(on ? 8 : 0, Game.count(near, Items.STONE));
        assertEquals(on ? 0 : 8, Game.count(chest, Items.STONE));
    }

    @Test
    void aGolemFillsADrawerThroughItsItemHandlerAndKeepsWhatDoesNotFit() throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.STONE, 16));
        // 2040 of 2048 leaves room for 8 of the 16 stone carried.
        Drawer drawer = drawer(level, 3, 0, 2040);
        CopperGolem golem = Game.golem(level, 1, 1);
        Game.tick(level, 300);
        // The copper chest empties, 8 stone fill the drawer to LIMIT, and the other 8 stay in the
        // golem's hand.
        assertTrue(source.isEmpty());
        assertEquals(2048, drawer.count);
        assertTrue(golem.getMainHandItem().is(Items.STONE));
        assertEquals(8, golem.getMainHandItem().getCount());
    }

    @Test
    void aDrawerThatTakesNoneOfTheItemIsMarkedVisited() throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.DIRT, 8));
        // The drawer holds stone but the golem carries dirt, so insertItem hands the whole stack
        // back.
        Drawer drawer = drawer(level, 3, 0, 10);
        BaseContainerBlockEntity chest = Game.place(level, Blocks.CHEST, 10, 0);
        CopperGolem golem = Game.golem(level, 1, 1);
        // Ticks, at most 200 times, until the golem opens the plain chest at x 10; by then the
        // drawer must be in its visited positions, tried and passed over.
        for (int i = 0; i < 200 && !chest.getBlockPos().equals(golem.getOpenedChestPos()); i++) {
            level.tick();
        }
        assertTrue(golem.getBrain().getMemory(MemoryModuleType.VISITED_BLOCK_POSITIONS).orElseThrow()
                .contains(new GlobalPos(level.dimension(), drawer.getBlockPos())));
        // 20 more ticks let the drop finish: all 8 dirt end in the chest and the drawer still
        // holds 10.
        Game.tick(level, 20);
        assertEquals(8, Game.count(chest, Items.DIRT));
        assertEquals(10, drawer.count);
    }
}

package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

class SortingTest {
    @Test
    void aGolemSortsAMixedCopperChestIntoTheChestsOfEachKind() throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        BaseContainerBlockEntity source = Game.place(level, Blocks.COPPER_CHEST, 0, 0,
                new ItemStack(Items.STONE, 20), new ItemStack(Items.DIRT, 5), new ItemStack(Items.STONE, 3));
        BaseContainerBlockEntity stones = Game.place(level, Blocks.CHEST, 6, 0, new ItemStack(Items.STONE, 1));
        BaseContainerBlockEntity dirt = Game.place(level, Blocks.CHEST, 6, 3, new ItemStack(Items.DIRT, 1));
        Game.golem(level, 2, 2);
        Game.tick(level, 3000);
        assertTrue(source.isEmpty());
        assertEquals(24, Game.count(stones, Items.STONE));
        assertEquals(6, Game.count(dirt, Items.DIRT));
    }
}

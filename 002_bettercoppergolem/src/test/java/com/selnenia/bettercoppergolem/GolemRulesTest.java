package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

/** The rules the potion job rests on, mode by mode. */
class GolemRulesTest {
    // For each mode, a kind of potion (or tipped arrow) it compares by effect: P potion, S splash, L lingering, T tipped arrow.
    private static final String KINDS = "PSLTPSLTPPPSSLPSPPSPPPSSLPSPPS";

    // Healing and regeneration from the copper chest: with their strong and long forms in modes that treat them alike,
    // each into an empty chest of its own in the modes that compare the exact potion (5..8, 20..30).
    @ParameterizedTest
    @ValueSource(ints = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30})
    void exactModesKeepLongAndStrongPotionsApartTheOthersMixThem(int mode) throws Exception {
        Game.fresh("bettercoppergolem.OPERATION_MODE " + mode, "bettercoppergolem.INTERACTION_SPEED 5");
        // KINDS has one letter per mode, 30 in all, so mode 1 reads index 0.
        Item kind = switch (KINDS.charAt(mode - 1)) {
            case 'P' -> Items.POTION;
            case 'S' -> Items.SPLASH_POTION;
            case 'L' -> Items.LINGERING_POTION;
            default -> Items.TIPPED_ARROW;
        };
        ServerLevel level = new ServerLevel();
        // The strong and long forms sit nearer the copper chest than the empty chests at z ±9.
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, potion(kind, Potions.HEALING), potion(kind, Potions.REGENERATION));
        BaseContainerBlockEntity strong = Game.place(level, Blocks.CHEST, 3, 0, potion(kind, Potions.STRONG_HEALING));
        BaseContainerBlockEntity long_ = Game.place(level, Blocks.CHEST, -3, 0, potion(kind, Potions.LONG_REGENERATION));
        BaseContainerBlockEntity empty1 = Game.place(level, Blocks.CHEST, 0, 9);
        BaseContainerBlockEntity empty2 = Game.place(level, Blocks.CHEST, 0, -9);
        Game.golem(level, 1, 1);
        Game.tick(level, 1500);
        // Exact modes are 5..8 and 20..30. There each carried potion goes to an empty chest,
        // leaving 1 in each filled chest and 2 in the empty chests.
        boolean exact = mode >= 5 && mode <= 8 || mode >= 20;
        assertEquals(exact ? 1 : 2, Game.count(strong, kind));
        assertEquals(exact ? 1 : 2, Game.count(long_, kind));
        assertEquals(exact ? 2 : 0, Game.count(empty1, kind) + Game.count(empty2, kind));
    }

    // A potion with no base potion (only effects of its own) goes to an empty chest, not to the potions of healing.
    @Test
    void aPotionWithNoBasePotionIsSortedApart() throws Exception {
        Game.fresh("bettercoppergolem.INTERACTION_SPEED 5");
        ServerLevel level = new ServerLevel();
        // Built without potion contents, so it has no base potion.
        Game.place(level, Blocks.COPPER_CHEST, 0, 0, new ItemStack(Items.POTION));
        BaseContainerBlockEntity healing = Game.place(level, Blocks.CHEST, 3, 0, potion(Items.POTION, Potions.HEALING));
        BaseContainerBlockEntity empty = Game.place(level, Blocks.CHEST, -5, 0);
        Game.golem(level, 1, 1);
        Game.tick(level, 400);
        assertEquals(1, Game.count(healing, Items.POTION));
        assertEquals(1, Game.count(empty, Items.POTION));
    }

    private static ItemStack potion(Item kind, Holder<Potion> potion) {
        return PotionContents.createItemStack(kind, potion);
    }
}

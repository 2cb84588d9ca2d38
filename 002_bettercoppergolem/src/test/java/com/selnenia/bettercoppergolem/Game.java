package com.selnenia.bettercoppergolem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.golem.CopperGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.standin.Launcher;

/** Test helper: starts the game with the mod through the stand-in loader, types chat lines, builds worlds. */
final class Game {
    /**
     * A path relative to the working folder; fresh deletes it so that the mod writes its defaults.
     */
    static final Path CONFIG = Path.of("config", "bettercoppergolemconfig.properties");
    private static Commands commands;

    /** A game start on the config file as it is (none: the mod writes its defaults). */
    static void start() throws Exception {
        start(Dist.CLIENT);
    }

    static void start(Dist dist) throws Exception {
        // type and typeAs use these commands, so a start must come before any typed line.
        commands = Launcher.start(Path.of("../classes"), dist);
    }

    /** A game start on a fresh game folder, then each line typed by the operator. */
    static void fresh(String... lines) throws Exception {
        // No error if there is no file yet.
        Files.deleteIfExists(CONFIG);
        start();
        for (String line : lines) {
            type(line);
        }
    }

    /** What the game shows for a chat line typed by a player of the given permission level. */
    static List<String> typeAs(int permissionLevel, String line) {
        List<String> shown = new ArrayList<>();
        // Every message sent to the source is collected in order.
        commands.performPrefixedCommand(new CommandSourceStack(message -> shown.add(message.getString()), permissionLevel), line);
        return shown;
    }

    static List<String> type(String line) {
        // Level 4 is the operator level.
        return typeAs(4, line);
    }

    static BaseContainerBlockEntity place(ServerLevel level, Block block, int x, int z, ItemStack... items) {
        BlockPos pos = new BlockPos(x, 0, z);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        // Throws ClassCastException for blocks whose entity is not a BaseContainerBlockEntity.
        // Items fill slots 0, 1, 2 and so on in order, and ItemStack.EMPTY leaves a slot empty.
        BaseContainerBlockEntity container = (BaseContainerBlockEntity) level.getBlockEntity(pos);
        for (int i = 0; i < items.length; i++) {
            container.setItem(i, items[i]);
        }
        return container;
    }

    static CopperGolem golem(ServerLevel level, int x, int z) {
        CopperGolem golem = new CopperGolem(EntityType.COPPER_GOLEM, level);
        // Adding 0.5 puts the golem at the centre of the block column.
        golem.setPos(x + 0.5, 0, z + 0.5);
        level.addFreshEntity(golem);
        return golem;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static int count(Container container, Item item) {
        int total = 0;
        // Sums the item over all slots, whatever their order.
        for (ItemStack stack : container) {
            total += stack.is(item) ? stack.getCount() : 0;
        }
        return total;
    }
}

/*
 * Registers a no-argument chat command that prints each current mod setting from ModConfigs, one
 * message per setting, with its value followed on a new line by its description text. register
 * adds the literal to the dispatcher and wires it to execute, which only reads the static config
 * state and changes nothing.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemConfigCmd {
    // The command requires 0 argument
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 0 lets every command source run it, so any player can view the
        // settings.
        dispatcher.register(Commands.literal("bettercoppergolem.CONFIG")
                .requires(commandSource -> commandSource.hasPermission(0))
                // No arguments required
                .executes(BetterCopperGolemConfigCmd::execute));
    }

    /**
     * Each message pairs a setting with descStrings at a fixed index from 0 to 8, so descStrings
     * must hold at least nine entries in this same order; for example index 3 must describe
     * VERTICAL_RANGE. The false flag keeps each reply from being broadcast to operators.
     */
    private static int execute(CommandContext<CommandSourceStack> commandSourceStackCommandContext) {
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE=" + ModConfigs.OPERATION_MODE + "\n" + ModConfigs.descStrings[0]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("MOVEMENT_SPEED=" + ModConfigs.MOVEMENT_SPEED + "\n" + ModConfigs.descStrings[1]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("CARRY_SIZE=" + ModConfigs.CARRY_SIZE + "\n" + ModConfigs.descStrings[2]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("VERTICAL_RANGE=" + ModConfigs.VERTICAL_RANGE + "\n" + ModConfigs.descStrings[3]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("HORIZONTAL_RANGE=" + ModConfigs.HORIZONTAL_RANGE + "\n" + ModConfigs.descStrings[4]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("MAX_HEALTH=" + ModConfigs.MAX_HEALTH + "\n" + ModConfigs.descStrings[5]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED=" + ModConfigs.INTERACTION_SPEED + "\n" + ModConfigs.descStrings[6]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("MAX_CHESTS=" + ModConfigs.MAX_CHESTS + "\n" + ModConfigs.descStrings[7]), false);
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("POTION_TYPES=" + ModConfigs.POTION_TYPES + "\n" + ModConfigs.descStrings[8]), false);

        return 1;
    }
}

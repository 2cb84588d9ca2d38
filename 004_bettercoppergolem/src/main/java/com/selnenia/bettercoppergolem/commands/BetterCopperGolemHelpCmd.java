/*
 * Registers a chat command that any source can run without arguments and answers with three fixed
 * lines of usage advice about sorting and about which setting changes need new golems.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemHelpCmd {
    // The command requires 0 argument
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Level 0 is the lowest permission level, so the command is open to all players.
        dispatcher.register(Commands.literal("bettercoppergolem.HELP")
                .requires(commandSource -> commandSource.hasPermission(0))
                // No arguments required
                .executes(BetterCopperGolemHelpCmd::execute));
    }

    // Creation of the function - print on chat information about how to use The Mod
    private static int execute(CommandContext<CommandSourceStack> commandSourceStackCommandContext) {
		// Each message is sent with false, so it goes only to the caller and is not broadcast to
		// operators.
		commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("You can find more detailed info on curse or modrinth page of this mod"), false);
		commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("If You think Golems are not sorting correctly first check mod settings, if your empty chest is far enough from copper chest and target chests for sorting, and if your MAX_CHESTS setting is high enough."), false);
		commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("Changing MOVEMENT_SPEED and MAX_HEALTH will affect only NEWLY CREATED copper golems AFTER RELAUNCHING game"), false);

        // Returning 1 reports one successful execution to Brigadier; the reply text never varies.
        return 1;
    }
}

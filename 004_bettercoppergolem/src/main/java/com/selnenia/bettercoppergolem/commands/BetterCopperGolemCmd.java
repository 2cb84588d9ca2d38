/*
 * Registers the bare "/bettercoppergolem" command, which any source may run and which answers with
 * a fixed mod and game version line.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemCmd {
    // The command requires 0 argument
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("bettercoppergolem")
                .requires(commandSource -> commandSource.hasPermission(0))
                // No arguments required
                .executes(BetterCopperGolemCmd::execute));
    }
    // Creation of the function - print on chat information about the mod version
    private static int execute(CommandContext<CommandSourceStack> commandSourceStackCommandContext) {
        // The text is supplied lazily, and false keeps the reply from being broadcast to other
        // operators.
        commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("Better Copper Golem Mod - Version 1.1.0 for Minecraft 1.21.10 [FORGE]"), false);
        // Returning 1 reports a single success to Brigadier.
        return 1;
    }
}

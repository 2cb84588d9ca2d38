/*
 * Registers an operator command, gated at permission level 3, that takes no arguments and reloads
 * the mod config through BetterCopperGolem.refreshConfig. If the reload throws an IOException, the
 * sender gets an error message and the exception is rethrown wrapped in a RuntimeException;
 * otherwise a confirmation is sent.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.bettercoppergolem.BetterCopperGolem;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemRELOAD_CONFIGCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("bettercoppergolem.RELOAD_CONFIG")
                .requires(source -> source.hasPermission(3))
                .executes(BetterCopperGolemRELOAD_CONFIGCmd::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }
        // Reached only when refreshConfig returned without throwing.
        context.getSource().sendSuccess(() -> Component.literal("Better Copper Golem ModConfig Reloaded"), false);
        // A constant 1 marks a single successful execution.
        return 1;
    }
}

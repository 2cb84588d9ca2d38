/*
 * Registers an operator-only command that sets VERTICAL_RANGE's sibling setting OPERATION_MODE
 * from an integer argument. register attaches the literal, a permission-level-3 check and a
 * "value" argument, and execute then passes old and new key=value strings to
 * ModConfigs.CONFIG.commandChange, reports the change, and calls BetterCopperGolem.refreshConfig.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.bettercoppergolem.BetterCopperGolem;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemOPERATION_MODECmd {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The dot is part of one literal token, and integer() sets no bounds, so any int parses.
        dispatcher.register(Commands.literal("bettercoppergolem.OPERATION_MODE")
                .requires(source -> source.hasPermission(3))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterCopperGolemOPERATION_MODECmd::execute))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int newValue = IntegerArgumentType.getInteger(context, "value");
        try {
            // The old string reads ModConfigs.OPERATION_MODE before refreshConfig runs, so with
            // current 1 and input 2 it passes "OPERATION_MODE=1" and "OPERATION_MODE=2".
            ModConfigs.CONFIG.commandChange("OPERATION_MODE="+ModConfigs.OPERATION_MODE,"OPERATION_MODE=" + newValue);
            context.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE set to %s".formatted(newValue)), false);
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            // The command callback cannot throw IOException, so the error is wrapped unchecked
            // after the message is sent.
            throw new RuntimeException(e);
        }
        // The new value becomes the command's integer result.
        return newValue;
    }
}

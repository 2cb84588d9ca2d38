/*
 * Registers an operator-only command that sets VERTICAL_RANGE from an integer argument. register
 * attaches the literal, a permission-level-3 check and a "value" argument, and execute then passes
 * old and new key=value strings to ModConfigs.CONFIG.commandChange, reports the change, and calls
 * BetterCopperGolem.refreshConfig.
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

public class BetterCopperGolemVERTICAL_RANGECmd {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // integer() sets no bounds, so negative values parse too.
        dispatcher.register(Commands.literal("bettercoppergolem.VERTICAL_RANGE")
                .requires(source -> source.hasPermission(3))
                .then(Commands.argument("value", IntegerArgumentType.integer())
                        .executes(BetterCopperGolemVERTICAL_RANGECmd::execute))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int newValue = IntegerArgumentType.getInteger(context, "value");
        try {
            // ModConfigs.VERTICAL_RANGE is read before the refresh, so with current 4 and input 8
            // the strings are "VERTICAL_RANGE=4" and "VERTICAL_RANGE=8".
            ModConfigs.CONFIG.commandChange("VERTICAL_RANGE="+ModConfigs.VERTICAL_RANGE,"VERTICAL_RANGE=" + newValue);
            context.getSource().sendSuccess(() -> Component.literal("VERTICAL_RANGE set to %s".formatted(newValue)), false);
            // The refresh runs only after commandChange returns without an IOException.
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            // The command callback cannot throw IOException, so it is wrapped unchecked after the
            // error message is sent.
            throw new RuntimeException(e);
        }
        return newValue;
    }
}

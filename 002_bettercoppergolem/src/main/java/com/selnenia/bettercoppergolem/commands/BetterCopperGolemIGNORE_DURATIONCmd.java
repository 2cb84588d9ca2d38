/*
 * Registers an operator-only command that takes an integer, stores it as IGNORE_DURATION in the
 * mod's configuration, then reloads the configuration and confirms the change. It follows the same
 * order as the BARRELS_SUPPORT command: change, then reply, then refresh.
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

public class BetterCopperGolemIGNORE_DURATIONCmd {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
    {
        dispatcher.register(Commands.literal("bettercoppergolem.IGNORE_DURATION")
        		.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
        		.then(Commands.argument("value", IntegerArgumentType.integer())
        				.executes(BetterCopperGolemIGNORE_DURATIONCmd::execute)));
    }

	private static int execute(CommandContext<CommandSourceStack> context) 
    {
		int value = IntegerArgumentType.getInteger(context, "value");
		
		try {
			ModConfigs.CONFIG.commandChange("IGNORE_DURATION="+ModConfigs.IGNORE_DURATION, 
					"IGNORE_DURATION="+value);
			
			context.getSource().sendSuccess(() -> Component.literal("IGNORE_DURATION set to %s".formatted(value)), false);
			BetterCopperGolem.refreshConfig();
			// The stored value doubles as the command result, so that result can be zero or
			// negative.
			return value;
		} catch (IOException e) {
			// On a write error the message is sent before the unchecked rethrow, and refreshConfig
			// is never reached.
			context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
			throw new RuntimeException(e);
		}
    }
}

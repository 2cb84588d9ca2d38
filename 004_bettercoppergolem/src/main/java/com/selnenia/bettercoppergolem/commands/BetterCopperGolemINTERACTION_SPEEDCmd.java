/*
 * Registers a level-3 command that takes one integer, writes it as the new INTERACTION_SPEED
 * through commandChange, then reloads the settings with refreshConfig.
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

public class BetterCopperGolemINTERACTION_SPEEDCmd {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("bettercoppergolem.INTERACTION_SPEED")
				.requires(commandSource -> commandSource.hasPermission(3))
				.then(Commands.argument("value", IntegerArgumentType.integer())
				.executes(BetterCopperGolemINTERACTION_SPEEDCmd::execute)));
	}

	private static int execute(CommandContext<CommandSourceStack> commandSourceStackCommandContext) {
		int value = IntegerArgumentType.getInteger(commandSourceStackCommandContext, "value");
		try {
			// The old entry is built from the value ModConfigs currently holds, e.g.
			// INTERACTION_SPEED=4 becoming INTERACTION_SPEED=10.
			ModConfigs.CONFIG.commandChange("INTERACTION_SPEED=" + ModConfigs.INTERACTION_SPEED, "INTERACTION_SPEED=" + value);

			commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED set to %s".formatted(value)), false);
			BetterCopperGolem.refreshConfig();
			// The result is the new value itself, so setting 10 returns 10.
			return value;
		} catch (IOException e) {
			commandSourceStackCommandContext.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
			// After an IOException the caller sees an error message, then it is rethrown unchecked
			// and refreshConfig is skipped.
			throw new RuntimeException(e);
		}
	}
}

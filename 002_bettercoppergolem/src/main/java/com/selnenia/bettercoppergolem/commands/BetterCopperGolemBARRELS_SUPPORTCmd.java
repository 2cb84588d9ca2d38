/*
 * Registers an operator-only chat command that takes one boolean, writes it into the mod's
 * configuration as BARRELS_SUPPORT, reloads the configuration and reports the new value. Brigadier
 * runs execute only when the literal is followed by a boolean it can parse.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.bettercoppergolem.BetterCopperGolem;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemBARRELS_SUPPORTCmd {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
    {
        // The dotted name is one literal token, so it must be typed whole; the literal has no
        // executor of its own, so typing it without a value leaves the command incomplete.
        dispatcher.register(Commands.literal("bettercoppergolem.BARRELS_SUPPORT")
        		.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
        		.then(Commands.argument("value", BoolArgumentType.bool())
        				.executes(BetterCopperGolemBARRELS_SUPPORTCmd::execute)));
    }
	
	private static int execute(CommandContext<CommandSourceStack> context) 
    {
		boolean value = BoolArgumentType.getBool(context, "value");
		
		try {
			// The first string holds the value ModConfigs currently has and the second holds the
			// requested one, both in NAME=value form.
			ModConfigs.CONFIG.commandChange("BARRELS_SUPPORT="+ModConfigs.BARRELS_SUPPORT, 
					"BARRELS_SUPPORT="+value);
			
			context.getSource().sendSuccess(() -> Component.literal("BARRELS_SUPPORT set to %s".formatted(value)), false);
			BetterCopperGolem.refreshConfig();
			// The boolean is returned as the command result: 1 for true, 0 for false.
			return value?1:0;
		} catch (IOException e) {
			// A write failure is reported through sendSuccess rather than as a failure message,
			// then rethrown unchecked, so refreshConfig is skipped.
			context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
			throw new RuntimeException(e);
		}
    }
}

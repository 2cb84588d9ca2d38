/*
 * Registers an admin-only command that writes one integer to the VERTICAL_RANGE setting. Parsing,
 * config change, sender feedback and reload happen in that order inside execute, and an
 * IOException is shown to the sender and rethrown wrapped.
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
    	
    	// Only operators at admin level see this literal, and the integer argument is unbounded.
    	dispatcher.register(Commands.literal("bettercoppergolem.VERTICAL_RANGE")
    		.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
    		.then(Commands.argument("value", IntegerArgumentType.integer())
            .executes(BetterCopperGolemVERTICAL_RANGECmd::execute)));
    }
	
	private static int execute(CommandContext<CommandSourceStack> ctx) {
		final int value = IntegerArgumentType.getInteger(ctx, "value");		
		
		try {			
			// The first string uses the current VERTICAL_RANGE, read before the reload below
			// replaces config state.
			ModConfigs.CONFIG.commandChange("VERTICAL_RANGE=" + ModConfigs.VERTICAL_RANGE, "VERTICAL_RANGE=" + value);
			
			ctx.getSource().sendSuccess(() -> (Component.literal("VERTICAL_RANGE set to %s".formatted(value))), false);
						
			// Reloading comes after the change, so it reads the updated setting.
			BetterCopperGolem.refreshConfig();
			
			return value;
		}
		catch (IOException e) {
			ctx.getSource().sendSuccess(() -> (Component.literal("Error occurred when executing the command")), false);
            // The failure message goes through sendSuccess, and the exception then propagates to
            // the dispatcher.
            throw new RuntimeException(e);
		}
	}
}

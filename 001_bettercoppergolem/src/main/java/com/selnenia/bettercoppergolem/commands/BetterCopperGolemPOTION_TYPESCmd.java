/*
 * Registers an admin-only command that takes one integer and stores it as the POTION_TYPES
 * setting. Brigadier parses the argument, execute passes the old and new KEY=value text to the
 * config object, reports the new value and then reloads the mod's config, and an I/O failure is
 * reported to the sender and rethrown unchecked.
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

public class BetterCopperGolemPOTION_TYPESCmd {
	
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {      
    	
    	// The permission check runs first, and IntegerArgumentType.integer() sets no bounds, so
    	// any int, negatives included, reaches execute.
    	dispatcher.register(Commands.literal("bettercoppergolem.POTION_TYPES")
    		.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
    		.then(Commands.argument("value", IntegerArgumentType.integer())
            .executes(BetterCopperGolemPOTION_TYPESCmd::execute)));
    }
	
	private static int execute(CommandContext<CommandSourceStack> ctx) {
		final int value = IntegerArgumentType.getInteger(ctx, "value");		
		
		try {			
			// The old text is built from the value held before refreshConfig runs.
			ModConfigs.CONFIG.commandChange("POTION_TYPES=" + ModConfigs.POTION_TYPES, "POTION_TYPES=" + value);
			
			ctx.getSource().sendSuccess(() -> (Component.literal("POTION_TYPES set to %s".formatted(value))), false);
						
			BetterCopperGolem.refreshConfig();
			
			// Brigadier takes this as the command's result, so an argument of 5 yields 5.
			return value;
		}
		catch (IOException e) {
			ctx.getSource().sendSuccess(() -> (Component.literal("Error occurred when executing the command")), false);
            throw new RuntimeException(e);
		}
	}
}

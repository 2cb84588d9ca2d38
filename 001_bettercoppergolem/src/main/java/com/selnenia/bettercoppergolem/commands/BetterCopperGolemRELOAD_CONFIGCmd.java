/*
 * Registers an admin-only command that reloads the mod's configuration through
 * BetterCopperGolem.refreshConfig and reports the result to the sender.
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
		// Sources below admin permission level cannot run this command.
		dispatcher.register(Commands.literal("bettercoppergolem.RELOAD_CONFIG")
	    		.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
	            .executes(BetterCopperGolemRELOAD_CONFIGCmd::execute));
    }
    
	private static int execute(CommandContext<CommandSourceStack> ctx) {
			
		try {
			BetterCopperGolem.refreshConfig();
		} catch (IOException e) {
			// The error text is sent through sendSuccess, and the rethrow then skips the reload
			// confirmation below.
			ctx.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
			throw new RuntimeException(e);
		}

		ctx.getSource().sendSuccess(() -> (Component.literal("Better Copper Golem ModConfig Reloaded")), false);
		
		// Brigadier treats a return of 1 as one successful execution.
		return 1;
	}
}

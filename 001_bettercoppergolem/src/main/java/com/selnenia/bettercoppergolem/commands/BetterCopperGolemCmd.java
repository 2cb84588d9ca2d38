/*
 * Registers the bare /bettercoppergolem command for every permission level. It replies to the
 * sender with a single fixed line naming the mod.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){
        dispatcher.register(
          Commands.
                  literal("bettercoppergolem").
                  requires(Commands.hasPermission(Commands.LEVEL_ALL)).
                  executes(BetterCopperGolemCmd::execute)
        );
    }

    /**
     * Returning 1 reports one success to Brigadier. The false flag keeps the reply from being
     * copied to operators.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("Better Copper Golem Mod - Version 1.1.0 for Minecraft 1.21.11 [NEOFORGE]"), false);
        return 1;
    }

}

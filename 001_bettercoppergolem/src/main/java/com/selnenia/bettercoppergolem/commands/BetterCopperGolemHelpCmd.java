/*
 * Registers /bettercoppergolem.HELP, open to every permission level, which sends three fixed hint
 * lines back to whoever ran it. The dot makes it a separate root command that must be typed whole,
 * not a subcommand of /bettercoppergolem.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemHelpCmd {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){
        dispatcher.register(
          Commands
                  .literal("bettercoppergolem.HELP")

                  .requires(Commands.hasPermission(Commands.LEVEL_ALL))

                  .executes(BetterCopperGolemHelpCmd::execute)
        );
    }

    /**
     * Each sendSuccess call produces its own chat line, so the hints arrive in call order. Logging
     * is off for all three, so operators see none of them.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("You can find more detailed info on curse or modrinth page of this mod"), false);
        context.getSource().sendSuccess(() -> Component.literal("If You think Golems are not sorting correctly first check mod settings, if your empty chest is far enough from copper chest and target chests for sorting, and if your MAX_CHESTS setting is high enough."), false);
        context.getSource().sendSuccess(() -> Component.literal("Changing MOVEMENT_SPEED and MAX_HEALTH will affect only NEWLY CREATED copper golems AFTER RELAUNCHING game"), false);
        // The method always returns 1, so every run counts as a single success.
        return 1;
    }

}

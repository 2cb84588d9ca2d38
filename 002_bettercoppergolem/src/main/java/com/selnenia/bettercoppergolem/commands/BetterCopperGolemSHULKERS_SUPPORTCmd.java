/*
 * Lets a sender with admin permission set the SHULKERS_SUPPORT option with a true or false
 * argument. execute builds the current and requested "SHULKERS_SUPPORT=..." strings, hands both to
 * the config's commandChange, confirms the new value in chat and then calls refreshConfig; an
 * IOException stops it before the refresh.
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

public class BetterCopperGolemSHULKERS_SUPPORTCmd {

    /**
     * requires hides and blocks the command for sources below the admin permission level.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){

        dispatcher.register(
                Commands.literal("bettercoppergolem.SHULKERS_SUPPORT")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .then(
                                Commands.argument("value", BoolArgumentType.bool())
                                        .executes(BetterCopperGolemSHULKERS_SUPPORTCmd::execute)
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        boolean value = BoolArgumentType.getBool(context, "value");
        try {
            // If the stored value already equals the argument, both strings are identical, for
            // example "SHULKERS_SUPPORT=true" twice.
            ModConfigs.CONFIG.commandChange("SHULKERS_SUPPORT="+ModConfigs.SHULKERS_SUPPORT,"SHULKERS_SUPPORT="+value);
            context.getSource().sendSuccess(() -> Component.literal("SHULKERS_SUPPORT set to %s".formatted(value)), false);
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            context.getSource().sendSuccess(()-> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }

        // Returning 0 for false means a successful run that disables the option reports a result
        // count of zero.
        if(value)
            return 1;
        else
            return 0;
    }

}

/*
 * Gives operators a command to switch the SHARE_MEMORY option on or off. The boolean argument is
 * turned into a replacement of "SHARE_MEMORY=old" by "SHARE_MEMORY=new" in the config, the sender
 * is told the new value, and refreshConfig runs last, only after the change call has returned
 * without an IOException.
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

public class BetterCopperGolemSHARE_MEMORYCmd {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){

        dispatcher.register(
                Commands.literal("bettercoppergolem.SHARE_MEMORY")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .then(
                                Commands.argument("value", BoolArgumentType.bool())
                                        .executes(BetterCopperGolemSHARE_MEMORYCmd::execute)
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        boolean value = BoolArgumentType.getBool(context, "value");
        try {
            // The old text is read from ModConfigs.SHARE_MEMORY before refreshConfig, so it holds
            // the value in effect when the command was typed.
            ModConfigs.CONFIG.commandChange("SHARE_MEMORY="+ModConfigs.SHARE_MEMORY,"SHARE_MEMORY="+value);
            context.getSource().sendSuccess(() -> Component.literal("SHARE_MEMORY set to %s".formatted(value)), false);
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            context.getSource().sendSuccess(()-> Component.literal("Error occurred when executing the command"), false);
            // The IOException is wrapped because Brigadier's execute callback may throw only
            // CommandSyntaxException as a checked exception.
            throw new RuntimeException(e);
        }

        // The result count is 1 for true and 0 for false, so it reflects the new setting rather
        // than whether the write succeeded.
        if(value)
            return 1;
        else
            return 0;
    }

}

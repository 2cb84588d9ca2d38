/*
 * Registers an admin-only command that sets the REMEMBER_CHEST_CONTENTS option from a true or
 * false argument. Brigadier calls execute, which passes the config an old and a new "KEY=value"
 * string, reports the change and then calls refreshConfig.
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

public class BetterCopperGolemREMEMBER_CHEST_CONTENTSCmd {

    /**
     * The literal has no executor of its own, so the command runs only when the boolean argument
     * follows it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){

        dispatcher.register(
                Commands.literal("bettercoppergolem.REMEMBER_CHEST_CONTENTS")
                        .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                        .then(
                                Commands.argument("value", BoolArgumentType.bool())
                                        .executes(BetterCopperGolemREMEMBER_CHEST_CONTENTSCmd::execute)
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        boolean value = BoolArgumentType.getBool(context, "value");
        try {
            // The old text uses the field's value before refreshConfig runs, so a stored false and
            // an argument of true give "REMEMBER_CHEST_CONTENTS=false" and
            // "REMEMBER_CHEST_CONTENTS=true".
            ModConfigs.CONFIG.commandChange("REMEMBER_CHEST_CONTENTS="+ModConfigs.REMEMBER_CHEST_CONTENTS,"REMEMBER_CHEST_CONTENTS="+value);
            context.getSource().sendSuccess(() -> Component.literal("REMEMBER_CHEST_CONTENTS set to %s".formatted(value)), false);
            BetterCopperGolem.refreshConfig();
        } catch (IOException e) {
            // On a write failure this message is still sent through sendSuccess, and refreshConfig
            // is skipped.
            context.getSource().sendSuccess(()-> Component.literal("Error occurred when executing the command"), false);
            throw new RuntimeException(e);
        }

        if(value)
            return 1;
        else
            return 0;
    }

}

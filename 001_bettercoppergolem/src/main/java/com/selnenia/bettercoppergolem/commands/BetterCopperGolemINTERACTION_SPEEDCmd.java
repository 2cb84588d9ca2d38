/*
 * Lets admin-level sources change the INTERACTION_SPEED setting to any integer. The command
 * rewrites the config entry, confirms the change to the caller, and then refreshes the mod's
 * loaded settings.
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
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher){
        dispatcher.register(
          Commands
                  .literal("bettercoppergolem.INTERACTION_SPEED")
                  .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                  .then(
                          Commands.argument("value", IntegerArgumentType.integer())
                          .executes(BetterCopperGolemINTERACTION_SPEEDCmd::execute)
                  )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");

        try {
            // Both strings use KEY=value form. With a loaded value of 20 and an argument of 40,
            // they are INTERACTION_SPEED=20 and INTERACTION_SPEED=40.
            ModConfigs.CONFIG.commandChange("INTERACTION_SPEED" + "=" + ModConfigs.INTERACTION_SPEED, "INTERACTION_SPEED" + "=" + value);
            context.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED set to %s".formatted(value)), false);
            // The refresh comes after the write so the reloaded settings can see the new value.
            BetterCopperGolem.refreshConfig();
            // The value itself becomes the command's integer result.
            return value;
        } catch (IOException e) {
            context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
            // The error line has already been sent, and the IOException is then rethrown
            // unchecked, so the failure still leaves the command.
            throw new RuntimeException(e);
        }
    }
}

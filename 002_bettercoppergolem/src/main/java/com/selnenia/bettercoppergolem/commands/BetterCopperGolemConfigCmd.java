/*
 * Registers bettercoppergolem.CONFIG, usable at any permission level, which lists every
 * configuration value read from the static fields of ModConfigs. Each setting goes out as its own
 * chat message, with its description on the line below, so the player sees twenty name and value
 * blocks in a fixed order. Nothing is changed here: the command only reads the shared state that
 * ModConfigs holds at the moment it runs.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BetterCopperGolemConfigCmd {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
    {
        // The command takes no arguments, so the executor hangs directly on the literal.
        dispatcher.register(Commands.literal("bettercoppergolem.CONFIG")
        		.requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(BetterCopperGolemConfigCmd::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) 
    {
        // Each message pairs one field with descStrings at a fixed index, running 0 through 19 in
        // this order. Adding, removing or reordering a setting means keeping these indexes aligned
        // with that array, or the wrong description appears under a value. The newline puts the
        // description on its own line within the same message, and false keeps the line from being
        // broadcast to other operators.
        context.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE="+ModConfigs.OPERATION_MODE
        		+"\n"+ModConfigs.descStrings[0]), false);
        context.getSource().sendSuccess(() -> Component.literal("MOVEMENT_SPEED="+ModConfigs.MOVEMENT_SPEED
        		+"\n"+ModConfigs.descStrings[1]), false);
        context.getSource().sendSuccess(() -> Component.literal("CARRY_SIZE="+ModConfigs.CARRY_SIZE
        		+"\n"+ModConfigs.descStrings[2]), false);
        context.getSource().sendSuccess(() -> Component.literal("VERTICAL_RANGE="+ModConfigs.VERTICAL_RANGE
        		+"\n"+ModConfigs.descStrings[3]), false);
        context.getSource().sendSuccess(() -> Component.literal("HORIZONTAL_RANGE="+ModConfigs.HORIZONTAL_RANGE
        		+"\n"+ModConfigs.descStrings[4]), false);
        context.getSource().sendSuccess(() -> Component.literal("MAX_HEALTH="+ModConfigs.MAX_HEALTH
        		+"\n"+ModConfigs.descStrings[5]), false);
        context.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED="+ModConfigs.INTERACTION_SPEED
        		+"\n"+ModConfigs.descStrings[6]), false);
        context.getSource().sendSuccess(() -> Component.literal("INTERACTION_RANGE="+ModConfigs.INTERACTION_RANGE
        		+"\n"+ModConfigs.descStrings[7]), false);
        context.getSource().sendSuccess(() -> Component.literal("MAX_CHESTS="+ModConfigs.MAX_CHESTS
        		+"\n"+ModConfigs.descStrings[8]), false);
        context.getSource().sendSuccess(() -> Component.literal("POTION_TYPES="+ModConfigs.POTION_TYPES
        		+"\n"+ModConfigs.descStrings[9]), false);
        context.getSource().sendSuccess(() -> Component.literal("BARRELS_SUPPORT="+ModConfigs.BARRELS_SUPPORT
        		+"\n"+ModConfigs.descStrings[10]), false);
        context.getSource().sendSuccess(() -> Component.literal("SHULKERS_SUPPORT="+ModConfigs.SHULKERS_SUPPORT
        		+"\n"+ModConfigs.descStrings[11]), false);
        context.getSource().sendSuccess(() -> Component.literal("MODDED_SUPPORT="+ModConfigs.MODDED_SUPPORT
        		+"\n"+ModConfigs.descStrings[12]), false);
        context.getSource().sendSuccess(() -> Component.literal("REMEMBER_CHEST_CONTENTS="+ModConfigs.REMEMBER_CHEST_CONTENTS
        		+"\n"+ModConfigs.descStrings[13]), false);
        context.getSource().sendSuccess(() -> Component.literal("PRIORITIZE_FILLED_CHESTS="+ModConfigs.PRIORITIZE_FILLED_CHESTS
        		+"\n"+ModConfigs.descStrings[14]), false);
        
        // The run of indexes carries on unbroken after the blank line, covering 15 to 19 for the
        // last five settings.
        context.getSource().sendSuccess(() -> Component.literal("SIMILAR_ITEMS="+ModConfigs.SIMILAR_ITEMS
        		+"\n"+ModConfigs.descStrings[15]), false);
        context.getSource().sendSuccess(() -> Component.literal("RETURN_UNPLACEABLE="+ModConfigs.RETURN_UNPLACEABLE
        		+"\n"+ModConfigs.descStrings[16]), false);
        context.getSource().sendSuccess(() -> Component.literal("IGNORE_DURATION="+ModConfigs.IGNORE_DURATION
        		+"\n"+ModConfigs.descStrings[17]), false);
        context.getSource().sendSuccess(() -> Component.literal("SHARE_MEMORY="+ModConfigs.SHARE_MEMORY
        		+"\n"+ModConfigs.descStrings[18]), false);
        // MEMORY_SHARE_RANGE is the last entry and uses index 19, so descStrings must hold at
        // least twenty entries or this message throws when the command runs.
        context.getSource().sendSuccess(() -> Component.literal("MEMORY_SHARE_RANGE="+ModConfigs.MEMORY_SHARE_RANGE
        		+"\n"+ModConfigs.descStrings[19]), false);
        
        // The command returns 1 whatever the values are, so the result only signals that the
        // listing ran.
        return 1;
    }
}

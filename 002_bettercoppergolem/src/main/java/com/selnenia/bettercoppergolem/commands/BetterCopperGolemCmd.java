/*
 * Registers the bare bettercoppergolem command, open to every permission level, which replies with
 * the installed mod version and the running game version, tagged as the Forge build.
 */
package com.selnenia.bettercoppergolem.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.SharedConstants;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public class BetterCopperGolemCmd {
     public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
     {
         dispatcher.register(Commands.literal("bettercoppergolem")
         		.requires(Commands.hasPermission(Commands.LEVEL_ALL))
                 .executes(BetterCopperGolemCmd::execute));
     }

     private static int execute(CommandContext<CommandSourceStack> context) 
     {
         // The mod version comes from the mod container looked up by id; if no mod is loaded under
         // that id, the reply shows ? instead of failing.
         context.getSource().sendSuccess(() -> Component.literal("Better Copper Golem Mod - Version " 
         + ModList.getModContainerById("bettercoppergolem").map(c -> c.getModInfo().getVersion().toString()).orElse("?")
         		+ " for Minecraft "+SharedConstants.getCurrentVersion().name()+" [FORGE]"), false);
         
         return 1;
     }
}

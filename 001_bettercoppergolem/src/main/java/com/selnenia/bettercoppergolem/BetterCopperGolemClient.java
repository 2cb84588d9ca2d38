/*
 * Client-only entry point that NeoForge builds with this mod's container. The constructor hooks up
 * the built-in configuration screen, and the event-bus annotation routes the static handlers below
 * to their events. Client setup only writes two log lines, one with the current user's name.
 * Command registration passes the same dispatcher to thirteen command classes in turn, so the
 * mod's whole command set is rebuilt each time that event fires.
 */
package com.selnenia.bettercoppergolem;

import com.selnenia.bettercoppergolem.commands.BetterCopperGolemCARRY_SIZECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemConfigCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemHORIZONTAL_RANGECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemHelpCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemINTERACTION_SPEEDCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMAX_CHESTSCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMAX_HEALTHCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMOVEMENT_SPEEDCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemOPERATION_MODECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemPOTION_TYPESCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemRELOAD_CONFIGCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemVERTICAL_RANGECmd;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "bettercoppergolem", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "bettercoppergolem", value = Dist.CLIENT)
public class BetterCopperGolemClient {
    /**
     * NeoForge injects the container for the "bettercoppergolem" id, so the screen factory
     * registered here applies to this mod's configs only.
     */
    public BetterCopperGolemClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Runs once during the client lifecycle setup phase, before any world is joined.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        BetterCopperGolem.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is usable here because this class exists only on the client
        // dist, and getUser() returns the logged-in account.
        BetterCopperGolem.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    /**
     * Each call adds its own root literal to the dispatcher. Because the names are dotted, such as
     * "bettercoppergolem.HELP", they are siblings of "bettercoppergolem" and not its children, so
     * their order here does not matter.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event){
        BetterCopperGolemCmd.register(event.getDispatcher());
        BetterCopperGolemHelpCmd.register(event.getDispatcher());
        BetterCopperGolemConfigCmd.register(event.getDispatcher());
        BetterCopperGolemRELOAD_CONFIGCmd.register(event.getDispatcher());
        BetterCopperGolemOPERATION_MODECmd.register(event.getDispatcher());
        BetterCopperGolemMOVEMENT_SPEEDCmd.register(event.getDispatcher());
        BetterCopperGolemCARRY_SIZECmd.register(event.getDispatcher());
        BetterCopperGolemVERTICAL_RANGECmd.register(event.getDispatcher());
        BetterCopperGolemHORIZONTAL_RANGECmd.register(event.getDispatcher());
        BetterCopperGolemMAX_HEALTHCmd.register(event.getDispatcher());
        BetterCopperGolemINTERACTION_SPEEDCmd.register(event.getDispatcher());
        BetterCopperGolemMAX_CHESTSCmd.register(event.getDispatcher());
        BetterCopperGolemPOTION_TYPESCmd.register(event.getDispatcher());
    }
}

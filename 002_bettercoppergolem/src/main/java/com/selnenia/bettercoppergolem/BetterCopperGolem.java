/*
 * Entry point of the mod, created by the mod loader. Its constructor hooks a common-setup handler
 * onto the mod bus group, logs startup, then loads the config files and repairs their
 * descriptions, turning any I/O failure into an unchecked exception that stops loading. A
 * client-only subscriber logs the local user name at client setup. A second subscriber adds every
 * admin config command to the dispatcher whenever commands are registered. Those commands call
 * refreshConfig after writing a change, which repeats the same two config steps as the
 * constructor.
 */
package com.selnenia.bettercoppergolem;

import com.mojang.logging.LogUtils;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemBARRELS_SUPPORTCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemCARRY_SIZECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemConfigCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemHORIZONTAL_RANGECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemHelpCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemIGNORE_DURATIONCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemINTERACTION_RANGECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemINTERACTION_SPEEDCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMAX_CHESTSCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMAX_HEALTHCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMEMORY_SHARE_RANGECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMODDED_SUPPORTCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemMOVEMENT_SPEEDCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemOPERATION_MODECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemPOTION_TYPESCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemPRIORITIZE_FILLED_CHESTSCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemRELOAD_CONFIGCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemREMEMBER_CHEST_CONTENTSCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemRETURN_UNPLACEABLECmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemSHARE_MEMORYCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemSHULKERS_SUPPORTCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemSIMILAR_ITEMSCmd;
import com.selnenia.bettercoppergolem.commands.BetterCopperGolemVERTICAL_RANGECmd;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The id literal here repeats MOD_ID instead of referencing it; both event subscribers below
 * attach by MOD_ID, so the two strings must stay equal.
 */
@Mod("bettercoppergolem")
public class BetterCopperGolem {

	// Define mod id in a common place for everything to reference
	public static final String MOD_ID = "bettercoppergolem";

	// Directly reference a slf4j logger
	public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once when the mod is constructed; the setup listener is bound before the config is
     * read, but commonSetup itself fires later in the lifecycle.
     */
    public BetterCopperGolem(FMLJavaModLoadingContext context)
    {
        BusGroup modBusGroup = context.getModBusGroup();
        
        FMLCommonSetupEvent.getBus(modBusGroup).addListener(this::commonSetup);
    	
    	LOGGER.info("Better Copper Golem started");
    	LOGGER.info("Forge variant of the mod");

        try {
			// Load first, then repair descriptions on ModConfigs.CONFIG; refreshConfig performs
			// the same pair in the same order.
			ModConfigs.registerConfigs();
			
    		ModConfigs.CONFIG.checkRepairConfigDescriptions(); 
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	private void commonSetup(final FMLCommonSetupEvent event) 
	{
    	LOGGER.info("HELLO FROM COMMON SETUP");
    }

    /**
     * Dist.CLIENT limits this subscriber to the physical client, so the client-only Minecraft
     * class below is not touched on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        	LOGGER.info("HELLO FROM CLIENT SETUP");
        	// Minecraft.getInstance().getUser() reads the logged-in account, which exists only on
        	// the client side.
        	LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }
    }
    
    /**
     * No dist is given, so this subscriber is active on both client and dedicated server and the
     * commands exist on either kind of server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID)
    public static class ModEventListener {
        
    	@SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
        	BetterCopperGolemCmd.register(event.getDispatcher());
        	BetterCopperGolemHelpCmd.register(event.getDispatcher());
        	BetterCopperGolemConfigCmd.register(event.getDispatcher());
        	BetterCopperGolemRELOAD_CONFIGCmd.register(event.getDispatcher());
        	
        	// The setting commands from here on follow one pattern: an admin-only literal with a
        	// value argument, a config rewrite, then refreshConfig.
        	BetterCopperGolemOPERATION_MODECmd.register(event.getDispatcher());
        	BetterCopperGolemMOVEMENT_SPEEDCmd.register(event.getDispatcher());
        	BetterCopperGolemCARRY_SIZECmd.register(event.getDispatcher());
        	BetterCopperGolemVERTICAL_RANGECmd.register(event.getDispatcher());
        	
        	//bettercoppergolem.SIMILAR_ITEMS
        	BetterCopperGolemSIMILAR_ITEMSCmd.register(event.getDispatcher());
        	//bettercoppergolem.RETURN_UNPLACEABLE
        	BetterCopperGolemRETURN_UNPLACEABLECmd.register(event.getDispatcher());
        	//bettercoppergolem.IGNORE_DURATION
        	BetterCopperGolemIGNORE_DURATIONCmd.register(event.getDispatcher());
        	//bettercoppergolem.SHARE_MEMORY
        	BetterCopperGolemSHARE_MEMORYCmd.register(event.getDispatcher());
        	//bettercoppergolem.MEMORY_SHARE_RANGE
        	BetterCopperGolemMEMORY_SHARE_RANGECmd.register(event.getDispatcher());
        	//bettercoppergolem.HORIZONTAL_RANGE
        	BetterCopperGolemHORIZONTAL_RANGECmd.register(event.getDispatcher());
        	//bettercoppergolem.INTERACTION_RANGE
        	BetterCopperGolemINTERACTION_RANGECmd.register(event.getDispatcher());
        	//bettercoppergolem.MAX_HEALTH
        	BetterCopperGolemMAX_HEALTHCmd.register(event.getDispatcher());
        	//bettercoppergolem.INTERACTION_SPEED
        	BetterCopperGolemINTERACTION_SPEEDCmd.register(event.getDispatcher());
        	//bettercoppergolem.MAX_CHESTS
        	BetterCopperGolemMAX_CHESTSCmd.register(event.getDispatcher());
        	//bettercoppergolem.POTION_TYPES
        	BetterCopperGolemPOTION_TYPESCmd.register(event.getDispatcher());
        	//bettercoppergolem.BARRELS_SUPPORT
        	BetterCopperGolemBARRELS_SUPPORTCmd.register(event.getDispatcher());
        	//bettercoppergolem.SHULKERS_SUPPORT
        	BetterCopperGolemSHULKERS_SUPPORTCmd.register(event.getDispatcher());
        	//bettercoppergolem.REMEMBER_CHEST_CONTENTS
        	BetterCopperGolemREMEMBER_CHEST_CONTENTSCmd.register(event.getDispatcher());
        	//bettercoppergolem.MODDED_SUPPORT
        	BetterCopperGolemMODDED_SUPPORTCmd.register(event.getDispatcher());
        	//bettercoppergolem.PRIORITIZE_FILLED_CHESTS
        	BetterCopperGolemPRIORITIZE_FILLED_CHESTSCmd.register(event.getDispatcher());
        }
    }
    
    /**
     * Unlike the constructor, this lets IOException escape, so each command handler catches it and
     * reports the error to the sender before rethrowing.
     */
    public static void refreshConfig() throws IOException
    {
        ModConfigs.registerConfigs();
			
        ModConfigs.CONFIG.checkRepairConfigDescriptions(); 
    }
}

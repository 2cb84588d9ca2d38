/*
 * Client-side entry point of the mod, loaded only on the client distribution and subscribed to
 * client events through its class annotation. During client setup it writes two log lines, one of
 * them with the name of the signed-in user. When commands are registered, it passes the event's
 * dispatcher to the register method of each command class in a fixed order. A command class
 * becomes available only if it is listed in registerCommands.
 */
package com.selnenia.bettercoppergolem;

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

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Both annotations limit loading to Dist.CLIENT, so code here may call client-only classes such as
 * Minecraft without checking for a dedicated server.
 */
@Mod(value = "bettercoppergolem", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "bettercoppergolem", value = Dist.CLIENT)
public class BetterCopperGolemClient {
    /**
     * The container is accepted because the mod loader constructs the class with it, but nothing
     * is kept; all work happens in the static event handlers.
     */
    public BetterCopperGolemClient(ModContainer container) {
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Runs once, when the client setup event is posted; both log lines are informational only.
        BetterCopperGolem.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is the running client, so this reads the local account name; the
        // call works only because this class is loaded solely on the client.
        BetterCopperGolem.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    /**
     * Every command class receives the same dispatcher from the event. The base command goes
     * first, then the help and config commands, then one class per setting. A new setting command
     * becomes usable only if a matching register call is added here.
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
        BetterCopperGolemSIMILAR_ITEMSCmd.register(event.getDispatcher());
        BetterCopperGolemRETURN_UNPLACEABLECmd.register(event.getDispatcher());
        BetterCopperGolemIGNORE_DURATIONCmd.register(event.getDispatcher());
        BetterCopperGolemSHARE_MEMORYCmd.register(event.getDispatcher());
        BetterCopperGolemMEMORY_SHARE_RANGECmd.register(event.getDispatcher());
        BetterCopperGolemHORIZONTAL_RANGECmd.register(event.getDispatcher());
        BetterCopperGolemINTERACTION_RANGECmd.register(event.getDispatcher());
        BetterCopperGolemMAX_HEALTHCmd.register(event.getDispatcher());
        BetterCopperGolemINTERACTION_SPEEDCmd.register(event.getDispatcher());
        BetterCopperGolemMAX_CHESTSCmd.register(event.getDispatcher());
        BetterCopperGolemPOTION_TYPESCmd.register(event.getDispatcher());
        BetterCopperGolemBARRELS_SUPPORTCmd.register(event.getDispatcher());
        BetterCopperGolemSHULKERS_SUPPORTCmd.register(event.getDispatcher());
        BetterCopperGolemREMEMBER_CHEST_CONTENTSCmd.register(event.getDispatcher());
        BetterCopperGolemMODDED_SUPPORTCmd.register(event.getDispatcher());
        BetterCopperGolemPRIORITIZE_FILLED_CHESTSCmd.register(event.getDispatcher());
    }
}

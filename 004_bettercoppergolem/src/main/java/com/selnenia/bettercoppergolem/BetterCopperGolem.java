package com.selnenia.bettercoppergolem;

import com.mojang.logging.LogUtils;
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
 * The id here must stay equal to MOD_ID, which both event subscriber classes below pass as modid.
 */
@Mod("bettercoppergolem")
public class BetterCopperGolem {

    // Makes a constant for modid so we don't need to spell out the string every time, it will be used
    // to reference the mod across the project.
    public static final String MOD_ID = "bettercoppergolem";
    // Logger variable this is the main point to log any details.
    public static final Logger LOGGER = LogUtils.getLogger();


    /**
     * FML calls this once when it builds the mod, before any setup or command event fires, so the
     * configuration is loaded before commands can use it.
     */
    public BetterCopperGolem(FMLJavaModLoadingContext context) {

        // Lifecycle events such as common setup are posted on the mod bus group, not the game bus,
        // so the listener is added here.
        BusGroup modBusGroup = context.getModBusGroup();

        // Register the commonSetup method that will be triggered during mod setup.
        FMLCommonSetupEvent.getBus(modBusGroup).addListener(this::commonSetup);

        // Activates logging about entry
        LOGGER.info("Better Copper Golem started");
        LOGGER.info("Forge variant of the mod");

        // load or create configuration file
        try {
            ModConfigs.registerConfigs();
            // Check and repair the config descriptions
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            // FileNotFoundException and UnsupportedEncodingException both extend IOException, so
            // their catches must stay above the IOException one. Each is rethrown unchecked, which
            // stops mod construction when the config cannot be read or written.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // When this.onXXXXEvent is called it will have the access to static LOGGER because it is in same class.
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    // Event Bus For Developers To Listen To Client Setup Events
    @Mod.EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static class ClientModEvents {

        /**
         * Dist.CLIENT keeps this class from loading on a dedicated server, where the Minecraft
         * client class used below does not exist.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // When this.onXXXXEvent is called it will have the access to static LOGGER because it is in same class.
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }
    }

    // Generate a class that will hold event handlers
    @Mod.EventBusSubscriber(modid = MOD_ID)
    public static class ModEventListener {
        /**
         * No bus is set on this class, so it listens on the game bus, where this event is posted
         * each time the server builds its command tree.
         */
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            BetterCopperGolemCmd.register(event.getDispatcher());
            BetterCopperGolemHelpCmd.register(event.getDispatcher());
            BetterCopperGolemConfigCmd.register(event.getDispatcher());
            BetterCopperGolemRELOAD_CONFIGCmd.register(event.getDispatcher());
            // configuration settings functions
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

    // reload configuration file
    public static void refreshConfig() throws IOException {
        // Same two steps as the constructor, but the IOException reaches the caller; every setting
        // command calls this right after writing its new value.
        ModConfigs.registerConfigs();
        ModConfigs.CONFIG.checkRepairConfigDescriptions();
    }
}

package com.selnenia.bettercoppergolem;

import com.mojang.logging.LogUtils;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BetterCopperGolem.MOD_ID)
public class BetterCopperGolem {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "bettercoppergolem";
    // Directly reference a slf4j logger.
    public static final Logger LOGGER = LogUtils.getLogger();

    public BetterCopperGolem(FMLJavaModLoadingContext context) {
        BusGroup modEventBusGroup = context.getModBusGroup();

        // Register the commonSetup method for mod loading
        FMLCommonSetupEvent.getBus(modEventBusGroup).addListener(this::commonSetup);

        LOGGER.info("Better Copper Golem started");
        LOGGER.info("Forge variant of the mod");

        try {
            // set all the config folders & files
            ModConfigs.registerConfigs();

            // check and repair the descriptions in the config file
            // only run when all the previous ones are set
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        } catch (FileNotFoundException e) {
            // FileNotFoundException and UnsupportedEncodingException are subclasses of
            // IOException, so their catches must stay above the IOException one. All three wrap
            // the checked exception unchecked, so a config failure aborts mod construction instead
            // of leaving it half set up.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    /**
     * Limited to Dist.CLIENT so the client-only Minecraft class is never touched on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }
    }
}

package com.selnenia.bettercoppergolem.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

public class ModConfigs {
    public static BetterCopperGolemConfig CONFIG;
    private static ModConfigProvider configs;

    /**
     * Operation mode of the modification | default: 19
     */
    public static int OPERATION_MODE;

    /**
     * Copper Golem movement speed modifier [min:1, max:4] | default: 1
     */
    public static int MOVEMENT_SPEED;


    /**
     * Copper Golem carry size [min:8, max:64] | default: 16
     */
    public static int CARRY_SIZE;


    /**
     * Copper Golem vertical range search modifier [min:2, max:200] | default: 16
     */
    public static int VERTICAL_RANGE;


    /**
     * Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64
     */
    public static int HORIZONTAL_RANGE;


    /**
     * Copper Golem maximum health [min:6, max:64] | default: 12
     */
    public static int MAX_HEALTH;


    /**
     * Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60
     */
    public static int INTERACTION_SPEED;


    /**
     * How many chests Copper Golem check [min:1, max:1000] | default: 10
     */
    public static int MAX_CHESTS;


    // The main config entries, all the options that are in the config file with default values
    // each line has an equal sign with the default number value, followed by a "#" description
    public static String[] configsStrings = {
            "OPERATION_MODE=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem | default: 19",
            "MOVEMENT_SPEED=1 #Copper Golem speed modifier [min:1, max:4] | default: 1",
            "CARRY_SIZE=16 #Copper Golem carry size [min:8, max:64] | default: 16",
            "VERTICAL_RANGE=16 #Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
            "HORIZONTAL_RANGE=64 #Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
            "MAX_HEALTH=12 #Copper Golem health [min:6, max:64] | default: 12",
            "INTERACTION_SPEED=60 #Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
            "MAX_CHESTS=10 #How many chests Copper Golem checks [min:1, max:1000] | default: 10",
    };

    // Descriptions of the config entries
    public static String[] descStrings = {
            "#Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem",
            "#Copper Golem speed modifier [min:1, max:4] | default: 1",
            "#Copper Golem carry size [min:8, max:64] | default: 16",
            "#Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
            "#Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
            "#Copper Golem health [min:6, max:64] | default: 12",
            "#Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
            "#How many chests Copper Golem checks [min:1, max:1000] | default: 10",
    };

    // all the old description strings
    public static String[][] oldDescStrings = {

            // first description entry
            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            // second description entry
            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },

            {
                    "XXYYZZ",
                    "XXYYZZ",
            },
    };

    /**
     * Registers all configs
    */
    public static void registerConfigs() throws IOException {

        configs = new ModConfigProvider();

        // create all the entries from config file / set a default value if the config file entry is missing
        createConfigs();

        // creates and/or reads and/or modifies the file data
        CONFIG = BetterCopperGolemConfig.of("bettercoppergolemconfig").provider(configs).request();

        // get the properties from the config file
        assignConfigs();
    }

    private static void createConfigs() {

        // each entry in config file needs to be a new line with its default value and a description
        configs.addKeyValuePair(new Pair<>("OPERATION_MODE", 19), "Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem");
        configs.addKeyValuePair(new Pair<>("MOVEMENT_SPEED", 1), "Copper Golem speed modifier [min:1, max:4]");
        configs.addKeyValuePair(new Pair<>("CARRY_SIZE", 16), "Copper Golem carry size [min:8, max:64] | default: 16");
        configs.addKeyValuePair(new Pair<>("VERTICAL_RANGE", 16), "Copper Golem vertical range search modifier [min:2, max:200]");
        configs.addKeyValuePair(new Pair<>("HORIZONTAL_RANGE", 64), "Copper Golem horizontal range search modifier [min:4, max:1000]");
        configs.addKeyValuePair(new Pair<>("MAX_HEALTH", 12), "Copper Golem health [min:6, max:64] | default: 12");
        configs.addKeyValuePair(new Pair<>("INTERACTION_SPEED", 60), "Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s)");
        configs.addKeyValuePair(new Pair<>("MAX_CHESTS", 10), "How many chests Copper Golem checks [min:1, max:1000] | default: 10");
    }

    private static void assignConfigs() throws IOException {

        // gets the config file entry as a number, or the default value
        OPERATION_MODE = CONFIG.getOrDefault("OPERATION_MODE", 19);
        MOVEMENT_SPEED = CONFIG.getOrDefault("MOVEMENT_SPEED", 1);
        CARRY_SIZE = CONFIG.getOrDefault("CARRY_SIZE", 16);
        VERTICAL_RANGE = CONFIG.getOrDefault("VERTICAL_RANGE", 16);
        HORIZONTAL_RANGE = CONFIG.getOrDefault("HORIZONTAL_RANGE", 64);
        MAX_HEALTH = CONFIG.getOrDefault("MAX_HEALTH", 12);
        INTERACTION_SPEED = CONFIG.getOrDefault("INTERACTION_SPEED", 60);
        MAX_CHESTS = CONFIG.getOrDefault("MAX_CHESTS", 10);
    }
}

/*
 * Holds the mod's tunable golem settings as static fields that other code reads directly.
 * registerConfigs builds a ModConfigProvider and fills it with each key, default and description
 * through createConfigs. It then hands the provider to BetterCopperGolemConfig to get CONFIG, and
 * copies each value out of CONFIG into the matching field through assignConfigs. The three string
 * arrays hold the same twenty settings, in the same order, as text lines. Until registerConfigs
 * finishes, CONFIG is null and the fields hold Java's defaults of 0 and false, so they must not be
 * read earlier.
 */
package com.selnenia.bettercoppergolem.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

public class ModConfigs {
    /**
     * Set once by registerConfigs from the builder's request() call; assignConfigs reads every
     * value through it, so it must be non-null before that method runs.
     */
    public static BetterCopperGolemConfig CONFIG;
    /**
     * Filled by createConfigs and passed to the builder; a new instance is made on each
     * registerConfigs call before any pair is added.
     */
    private static ModConfigProvider configs;
    /**
     * These fields keep whatever CONFIG returned for them, and nothing in this class clamps them
     * to the [min, max] ranges written in the descriptions. Default 19.
     */
    public static int OPERATION_MODE;
    public static int MOVEMENT_SPEED;
    public static int CARRY_SIZE;
    public static int VERTICAL_RANGE;
    public static int HORIZONTAL_RANGE;
    public static int MAX_HEALTH;
    /**
     * Interaction delay in ticks; the default 60 works out to 60 / 20 = 3 seconds.
     */
    public static int INTERACTION_SPEED;
    public static int INTERACTION_RANGE;
    public static int MAX_CHESTS;
    /**
     * One of three documented values: 1 keeps potion types apart, 0 merges them, and -1 merges
     * them but keeps tipped arrows separate. Default 1.
     */
    public static int POTION_TYPES;
    /**
     * Container toggles; barrels and shulker boxes both default to true, so golems use them unless
     * a setting turns them off.
     */
    public static boolean BARRELS_SUPPORT;
    public static boolean SHULKERS_SUPPORT;
    // Whether golems may use containers added by other mods.
    public static boolean MODDED_SUPPORT;
    // When a golem visits a chest it remembers what was inside. Default ON.
    public static boolean REMEMBER_CHEST_CONTENTS;
    /**
     * Default false; its description ties it to the golem's remembered contents, which are
     * gathered when REMEMBER_CHEST_CONTENTS is on.
     */
    public static boolean PRIORITIZE_FILLED_CHESTS;
    /**
     * Default false; its description groups items by item tags rather than by exact item type.
     */
    public static boolean SIMILAR_ITEMS;
    // Return a held stack that fits nowhere to the copper chest and ignore that item type
    // for IGNORE_DURATION ticks instead of looping. Default OFF.
    public static boolean RETURN_UNPLACEABLE;
    // How long (ticks) an ignored item type stays ignored before it's reconsidered (20 = 1s).
    public static int IGNORE_DURATION;
    // When on, nearby golems exchange their remembered chest contents
    // (requires REMEMBER_CHEST_CONTENTS). Default OFF.
    public static boolean SHARE_MEMORY;
    // Radius, in blocks, within which golems share memory.
    public static int MEMORY_SHARE_RANGE;
    /**
     * Ready-made lines in KEY=value #description form, one per setting, in the same order as the
     * fields and as createConfigs. Changing a default means changing it here, in createConfigs and
     * in assignConfigs so that all three agree.
     */
    public static String[] configsStrings = {"OPERATION_MODE=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem | default: 19",
            "MOVEMENT_SPEED=1 #Copper Golem speed modifier [min:1, max:10] | default: 1",
            "CARRY_SIZE=16 #Copper Golem carry size [min:8, max:64] | default: 16",
            "VERTICAL_RANGE=16 #Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
            "HORIZONTAL_RANGE=64 #Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
            "MAX_HEALTH=12 #Copper Golem health [min:6, max:64] | default: 12",
            "INTERACTION_SPEED=60 #Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
            "INTERACTION_RANGE=1 #Copper Golem interaction reach in blocks [min:1, max:8]; values above 1 let golems reach through thin walls | default: 1",
            "MAX_CHESTS=10 #How many chests Copper Golem checks [min:1, max:1000] | default: 10",
            "POTION_TYPES=1 #1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)",
            "BARRELS_SUPPORT=true #Allow Copper Golems to use barrels | default: true",
            "SHULKERS_SUPPORT=true #Allow Copper Golems to use shulker boxes | default: true",
            "MODDED_SUPPORT=true #Allow Copper Golems to use modded containers | default: true",
            "REMEMBER_CHEST_CONTENTS=true #Golems remember chest contents after visiting them | default: true",
            "PRIORITIZE_FILLED_CHESTS=false #Deliver items into chests that already contain them first; empty chests are a last resort (uses the golem's remembered contents) | default: false",
            "SIMILAR_ITEMS=false #Sort visually-similar items (dye/wood variants, damaged tools) into the same chest via item tags | default: false",
            "RETURN_UNPLACEABLE=false #Return a held item that fits nowhere to the copper chest and ignore that type for IGNORE_DURATION instead of looping | default: false",
            "IGNORE_DURATION=1200 #Ticks a returned/unplaceable item type stays ignored (20=1s) [min:100, max:24000] | default: 1200",
            "SHARE_MEMORY=false #Nearby copper golems exchange remembered chest contents (needs REMEMBER_CHEST_CONTENTS) | default: false",
            "MEMORY_SHARE_RANGE=8 #Radius in blocks within which golems share memory [min:1, max:64] | default: 8"};
    /**
     * Each entry is the comment part of the configsStrings entry at the same index, with the
     * KEY=value part removed. For example, index 1 is the MOVEMENT_SPEED text with max 10.
     */
    public static String[] descStrings = {"#Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem",
            "#Copper Golem speed modifier [min:1, max:10] | default: 1",
            "#Copper Golem carry size [min:8, max:64] | default: 16",
            "#Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
            "#Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
            "#Copper Golem health [min:6, max:64] | default: 12",
            "#Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
            "#Copper Golem interaction reach in blocks [min:1, max:8]; values above 1 let golems reach through thin walls | default: 1",
            "#How many chests Copper Golem checks [min:1, max:1000] | default: 10",
            "#1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)",
            "#Allow Copper Golems to use barrels | default: true",
            "#Allow Copper Golems to use shulker boxes | default: true",
            "#Allow Copper Golems to use modded containers | default: true",
            "#Golems remember chest contents after visiting them | default: true",
            "#Deliver items into chests that already contain them first; empty chests are a last resort (uses the golem's remembered contents) | default: false",
            "#Sort visually-similar items (dye/wood variants, damaged tools) into the same chest via item tags | default: false",
            "#Return a held item that fits nowhere to the copper chest and ignore that type for IGNORE_DURATION instead of looping | default: false",
            "#Ticks a returned/unplaceable item type stays ignored (20=1s) [min:100, max:24000] | default: 1200",
            "#Nearby copper golems exchange remembered chest contents (needs REMEMBER_CHEST_CONTENTS) | default: false",
            "#Radius in blocks within which golems share memory [min:1, max:64] | default: 8"};
    /**
     * Twenty two-element rows, indexed like descStrings. Row 1 holds a MOVEMENT_SPEED description
     * whose max is 4 rather than the 10 in descStrings[1], and every other slot holds the same
     * marker string. Adding a setting to the other arrays without adding a row here would put the
     * indexes out of step.
     */
    public static String[][] oldDescStrings = {{"XXYYZZ","XXYYZZ"},{"#Copper Golem speed modifier [min:1, max:4] | default: 1","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"},{"XXYYZZ","XXYYZZ"}};
    
    /**
     * Order matters: the provider must exist before createConfigs adds to it, and CONFIG must be
     * set by request() before assignConfigs reads from it, or that read fails with a
     * NullPointerException.
     */
    public static void registerConfigs() throws IOException {
    	configs = new ModConfigProvider();
    	createConfigs();
        CONFIG = BetterCopperGolemConfig.of("bettercoppergolemconfig").provider(configs).request();
        assignConfigs();
    }
    
    /**
     * Registers each setting as a key, a default and a description. The default is boxed into
     * Object so that ints and booleans share one Pair type. Keys here must be spelled exactly as
     * the strings assignConfigs reads, or the two methods would refer to different entries.
     */
    private static void createConfigs() {
    	configs.addKeyValuePair(new Pair<String, Object>("OPERATION_MODE", 19), "Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem");
    	configs.addKeyValuePair(new Pair<String, Object>("MOVEMENT_SPEED", 1), "Copper Golem speed modifier [min:1, max:10]");
    	configs.addKeyValuePair(new Pair<String, Object>("CARRY_SIZE", 16), "Copper Golem carry size [min:8, max:64] | default: 16");
    	configs.addKeyValuePair(new Pair<String, Object>("VERTICAL_RANGE", 16), "Copper Golem vertical range search modifier [min:2, max:200]");
    	configs.addKeyValuePair(new Pair<String, Object>("HORIZONTAL_RANGE", 64), "Copper Golem horizontal range search modifier [min:4, max:1000]");
    	configs.addKeyValuePair(new Pair<String, Object>("MAX_HEALTH", 12), "Copper Golem health [min:6, max:64] | default: 12");
    	// Unlike the two lines above it, this description has no default note; the default of 60
    	// is given only as the Pair's value.
    	configs.addKeyValuePair(new Pair<String, Object>("INTERACTION_SPEED", 60), "Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s)");
    	configs.addKeyValuePair(new Pair<String, Object>("INTERACTION_RANGE", 1), "Copper Golem interaction reach in blocks [min:1, max:8]; values above 1 let golems reach through thin walls");
    	configs.addKeyValuePair(new Pair<String, Object>("MAX_CHESTS", 10), "How many chests Copper Golem checks [min:1, max:1000] | default: 10");
    	// The three allowed values, 1, 0 and -1, are described only in text; any other int is
    	// stored as given.
    	configs.addKeyValuePair(new Pair<String, Object>("POTION_TYPES", 1), "1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)");
    	configs.addKeyValuePair(new Pair<String, Object>("BARRELS_SUPPORT", true), "Allow Copper Golems to use barrels");
    	configs.addKeyValuePair(new Pair<String, Object>("SHULKERS_SUPPORT", true), "Allow Copper Golems to use shulker boxes");
    	configs.addKeyValuePair(new Pair<String, Object>("MODDED_SUPPORT", true), "Allow Copper Golems to use modded containers");
    	// Defaults to true, and SHARE_MEMORY's description depends on it being on.
    	configs.addKeyValuePair(new Pair<String, Object>("REMEMBER_CHEST_CONTENTS", true), "Golems remember chest contents after visiting them");
    	configs.addKeyValuePair(new Pair<String, Object>("PRIORITIZE_FILLED_CHESTS", false), "Deliver items into chests that already contain them first; empty chests are a last resort (uses the golem's remembered contents)");
    	configs.addKeyValuePair(new Pair<String, Object>("SIMILAR_ITEMS", false), "Sort visually-similar items (dye/wood variants, damaged tools) into the same chest via item tags");
    	configs.addKeyValuePair(new Pair<String, Object>("RETURN_UNPLACEABLE", false), "Return a held item that fits nowhere to the copper chest and ignore that type for IGNORE_DURATION instead of looping");
    	// The default is 1200 ticks, which is 1200 / 20 = 60 seconds; the stated range of 100 to
    	// 24000 ticks spans 5 seconds to 20 minutes.
    	configs.addKeyValuePair(new Pair<String, Object>("IGNORE_DURATION", 1200), "Ticks a returned/unplaceable item type stays ignored (20=1s) [min:100, max:24000]");
    	configs.addKeyValuePair(new Pair<String, Object>("SHARE_MEMORY", false), "Nearby copper golems exchange remembered chest contents (needs REMEMBER_CHEST_CONTENTS)");
    	// Defaults to 8 blocks; it only matters when SHARE_MEMORY is on.
    	configs.addKeyValuePair(new Pair<String, Object>("MEMORY_SHARE_RANGE", 8), "Radius in blocks within which golems share memory [min:1, max:64]");

    }
    
    /**
     * Copies each value from CONFIG into its static field. The second argument mirrors the default
     * set in createConfigs, so a fresh config and the fallback give the same value.
     */
    private static void assignConfigs() throws IOException {
    	// The fallback's type matches the field: int fallbacks feed the int fields and boolean
    	// fallbacks feed the boolean fields.
    	OPERATION_MODE = CONFIG.getOrDefault("OPERATION_MODE", 19);
    	MOVEMENT_SPEED = CONFIG.getOrDefault("MOVEMENT_SPEED", 1);
    	CARRY_SIZE = CONFIG.getOrDefault("CARRY_SIZE", 16);
    	VERTICAL_RANGE = CONFIG.getOrDefault("VERTICAL_RANGE", 16);
    	HORIZONTAL_RANGE = CONFIG.getOrDefault("HORIZONTAL_RANGE", 64);
    	MAX_HEALTH = CONFIG.getOrDefault("MAX_HEALTH", 12);
    	INTERACTION_SPEED = CONFIG.getOrDefault("INTERACTION_SPEED", 60);
    	INTERACTION_RANGE = CONFIG.getOrDefault("INTERACTION_RANGE", 1);
    	MAX_CHESTS = CONFIG.getOrDefault("MAX_CHESTS", 10);
    	POTION_TYPES = CONFIG.getOrDefault("POTION_TYPES", 1);
    	// Each boolean is read on its own; a later field does not check an earlier one.
    	BARRELS_SUPPORT = CONFIG.getOrDefault("BARRELS_SUPPORT", true);
    	SHULKERS_SUPPORT = CONFIG.getOrDefault("SHULKERS_SUPPORT", true);
    	MODDED_SUPPORT = CONFIG.getOrDefault("MODDED_SUPPORT", true);
    	REMEMBER_CHEST_CONTENTS = CONFIG.getOrDefault("REMEMBER_CHEST_CONTENTS", true);
    	PRIORITIZE_FILLED_CHESTS = CONFIG.getOrDefault("PRIORITIZE_FILLED_CHESTS", false);
    	SIMILAR_ITEMS = CONFIG.getOrDefault("SIMILAR_ITEMS", false);
    	RETURN_UNPLACEABLE = CONFIG.getOrDefault("RETURN_UNPLACEABLE", false);
    	IGNORE_DURATION = CONFIG.getOrDefault("IGNORE_DURATION", 1200);
    	// SHARE_MEMORY is read whatever REMEMBER_CHEST_CONTENTS holds; the dependency named in its
    	// description is not checked here.
    	SHARE_MEMORY = CONFIG.getOrDefault("SHARE_MEMORY", false);
    	// This is the last of the twenty reads, in the same order as createConfigs; a new setting
    	// needs a line here as well as a field, a createConfigs entry and entries in the three
    	// arrays.
    	MEMORY_SHARE_RANGE = CONFIG.getOrDefault("MEMORY_SHARE_RANGE", 8);

    }

}

/*
 * Holds the mod's integer settings as static fields and loads them from a config named
 * bettercoppergolemconfig. registerConfigs builds a ModConfigProvider, fills it with each key,
 * default and description in createConfigs, requests the config through that provider, then copies
 * each value into its matching static int in assignConfigs. The string tables list the same keys
 * at the same positions, so a new setting has to be appended at the end of every list to keep the
 * indexes aligned. Until registerConfigs finishes, the int fields keep Java's default of 0.
 */
package com.selnenia.bettercoppergolem.config;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;

/**
 * configsStrings holds each setting as one KEY=default #comment line. oldDescStrings has one row
 * per key (nine rows for the nine keys), and each row gives two slots for earlier descriptions of
 * the key at that index.
 */
public class ModConfigs {
	/**
	 * Null until registerConfigs assigns it. assignConfigs reads through it, so the request must
	 * happen before any value is copied out.
	 */
	public static BetterCopperGolemConfig CONFIG;
	/**
	 * Shared by createConfigs, which fills it, and the request in registerConfigs. It is replaced
	 * by a fresh provider on every registerConfigs call.
	 */
	private static ModConfigProvider configs;

	/**
	 * Raw values copied from the config, with no range enforced here. Callers clamp where needed;
	 * the golem attribute code limits speed to 1..10 and health to 1..64.
	 */
	public static int OPERATION_MODE;
	public static int MOVEMENT_SPEED;
	public static int CARRY_SIZE;
	public static int VERTICAL_RANGE;
	public static int HORIZONTAL_RANGE;
	public static int MAX_HEALTH;
	public static int INTERACTION_SPEED;
	public static int MAX_CHESTS;
	public static int POTION_TYPES;

	//ADD NEW CONFIGS IN THIS ORDER ONLY AT THE END
	public static String[] configsStrings = {
			"OPERATION_MODE=19 #Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem | default: 19",
			"MOVEMENT_SPEED=1 #Copper Golem speed modifier [min:1, max:10] | default: 1",
			"CARRY_SIZE=16 #Copper Golem carry size [min:8, max:64] | default: 16",
			"VERTICAL_RANGE=16 #Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
			"HORIZONTAL_RANGE=64 #Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
			"MAX_HEALTH=12 #Copper Golem health [min:6, max:64] | default: 12",
			"INTERACTION_SPEED=60 #Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
			"MAX_CHESTS=10 #How many chests Copper Golem checks [min:1, max:1000] | default: 10",
			"POTION_TYPES=1 #1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)"
	};

	//ADD NEW CONFIGS IN THIS ORDER ONLY AT THE END
	public static String[] descStrings = {
			"#Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem",
			"#Copper Golem speed modifier [min:1, max:10] | default: 1",
			"#Copper Golem carry size [min:8, max:64] | default: 16",
			"#Copper Golem vertical range search modifier [min:2, max:200] | default: 16",
			"#Copper Golem horizontal range search modifier [min:4, max:1000] | default: 64",
			"#Copper Golem health [min:1, max:64] | default: 12",
			"#Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s) | default: 60",
			"#How many chests Copper Golem checks [min:1, max:1000] | default: 10",
			"#1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)"
	};

	//Earlier descriptions per config key, "XXYYZZ" marks an unused slot
	public static String[][] oldDescStrings = {
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"#Copper Golem speed modifier [min:1, max:4] | default: 1",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"#Copper Golem health [min:6, max:64] | default: 12",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
			{
					"XXYYZZ",
					"XXYYZZ"
			},
	};

	/**
	 * Declared to throw IOException because assignConfigs does. The steps must stay in this order,
	 * because assignConfigs reads CONFIG, which is only set by the request.
	 */
	public static void registerConfigs() throws IOException {
		configs = new ModConfigProvider();
		createConfigs();
		// By this point createConfigs has already added every key, default and comment to the
		// provider passed here.
		CONFIG = BetterCopperGolemConfig.of("bettercoppergolemconfig").provider(configs).request();
		assignConfigs();
	}

	/**
	 * Each call adds one key with its default and comment. Every default matches the fallback that
	 * assignConfigs later passes to getOrDefault, for example 60 for INTERACTION_SPEED in both
	 * places.
	 */
	private static void createConfigs() {
		//ADD NEW CONFIGS IN THE SAME ORDER AT THE END
		//	-> KEY [String], DEFAULT VALUE [INT], DESCRIPTION/COMMENT [STRING]
		configs.addKeyValuePair(new Pair<>("OPERATION_MODE", 19), "Avaible operation mods and their explanation at https://modrinth.com/mod/better-copper-golem");
		configs.addKeyValuePair(new Pair<>("MOVEMENT_SPEED", 1), "Copper Golem speed modifier [min:1, max:10]");
		configs.addKeyValuePair(new Pair<>("CARRY_SIZE", 16), "Copper Golem carry size [min:8, max:64] | default: 16");
		configs.addKeyValuePair(new Pair<>("VERTICAL_RANGE", 16), "Copper Golem vertical range search modifier [min:2, max:200]");
		configs.addKeyValuePair(new Pair<>("HORIZONTAL_RANGE", 64), "Copper Golem horizontal range search modifier [min:4, max:1000]");
		configs.addKeyValuePair(new Pair<>("MAX_HEALTH", 12), "Copper Golem health [min:6, max:64] | default: 12");
		configs.addKeyValuePair(new Pair<>("INTERACTION_SPEED", 60), "Copper Golem interaction speed modifier [min:1, max:300] ticks (20 ticks = 1s)");
		configs.addKeyValuePair(new Pair<>("MAX_CHESTS", 10), "How many chests Copper Golem checks [min:1, max:1000] | default: 10");
		configs.addKeyValuePair(new Pair<>("POTION_TYPES", 1), "1: dont ignore potion types, 0: ignore potion types, -1: ignore potion types but sort tipped arrows separately (ignoring potion types means that for example lingering potion of regen will be sorted with splash poting of regen)");
	}

	/**
	 * getOrDefault falls back to the same default used in createConfigs, so a missing MAX_CHESTS
	 * entry yields 10 and a missing HORIZONTAL_RANGE yields 64.
	 */
	private static void assignConfigs() throws IOException {
		//ADD NEW CONFIGS IN THIS ORDER AT THE END
		OPERATION_MODE = CONFIG.getOrDefault("OPERATION_MODE", 19);
		MOVEMENT_SPEED = CONFIG.getOrDefault("MOVEMENT_SPEED", 1);
		CARRY_SIZE = CONFIG.getOrDefault("CARRY_SIZE", 16);
		VERTICAL_RANGE = CONFIG.getOrDefault("VERTICAL_RANGE", 16);
		HORIZONTAL_RANGE = CONFIG.getOrDefault("HORIZONTAL_RANGE", 64);
		MAX_HEALTH = CONFIG.getOrDefault("MAX_HEALTH", 12);
		INTERACTION_SPEED = CONFIG.getOrDefault("INTERACTION_SPEED", 60);
		MAX_CHESTS = CONFIG.getOrDefault("MAX_CHESTS", 10);
		POTION_TYPES = CONFIG.getOrDefault("POTION_TYPES", 1);
	}
}

/*
 * Adds the mod's chat commands through Fabric's command registration event: one reports the mod
 * name, one reloads settings, one prints help text, one lists every setting with its description,
 * and nine each set one integer setting. All of them read the static values held in ModConfigs,
 * and the setters also change them. Each setter first hands ModConfigs.CONFIG.commandChange the
 * old "KEY=value" text and the new one, then calls refreshConfig so that ModConfigs is reloaded.
 * The old text is built from the value still in memory, so the change must happen before the
 * refresh.
 */
package com.selnenia.bettercoppergolem;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.IOException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fabric calls onInitialize when the mod loads, and it only adds listeners to the event, so the
 * commands appear only once the game fires that event.
 */
public class BetterCopperGolem implements ModInitializer {
	/**
	 * Used as the logger name and as the prefix of every command literal, so changing it renames
	 * every command, for example "bettercoppergolem.HELP".
	 */
	public static final String MOD_ID = "bettercoppergolem";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	/**
	 * Calls ModConfigs.registerConfigs first and then runs the description check on
	 * ModConfigs.CONFIG as it stands after that call; any IOException from either call goes to the
	 * command that called this method.
	 */
	public void refreshConfig() throws IOException {
		ModConfigs.registerConfigs();
		ModConfigs.CONFIG.checkRepairConfigDescriptions();
	}



	@Override
	public void onInitialize() {
		// Logged once, when the mod is initialised and before any command exists.
		LOGGER.info("Better Copper Golem started");



		// MAIN INFO COMMAND
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID)
								.requires(Commands.hasPermission(Commands.LEVEL_ALL))
								.executes(context -> {
									// The second argument, false, keeps the message from being
									// echoed to other operators; the same applies to every
									// sendSuccess call here.
									context.getSource().sendSuccess(() -> Component.literal("Better Copper Golem Mod - Version 2.0.0 for Minecraft 26.1.2 [FABRIC]"), false);
									// Brigadier treats the returned int as the command's result; 1
									// marks a single success.
									return 1;
								})
				)
		);
		// MAIN RELOADING COMMAND
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".RELOAD_CONFIG") // RELOAD CONFIG
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.executes(context -> {
									// Only players with admin permission can run this, since the
									// node above requires LEVEL_ADMINS instead of LEVEL_ALL.
									try {
										refreshConfig();
									} catch (IOException e) {
										// The error text goes out through sendSuccess, so the
										// player sees it as a normal message before the exception
										// is thrown.
										context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
										// Command.run may only throw CommandSyntaxException, so
										// the checked IOException has to be wrapped before it can
										// leave the lambda.
										throw new RuntimeException(e);
									}
									// Reached only when refreshConfig returned without throwing.
									context.getSource()
											.sendSuccess(() -> Component.literal("Better Copper Golem ModConfig Reloaded"),
													 false);
									return 1;
								})
				)
		);
		// HELP INFO COMMANDS
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".HELP")
								.requires(Commands.hasPermission(Commands.LEVEL_ALL))
								.executes(context -> {
									// Plain fixed text that does not depend on any setting, so
									// anyone may run this.
									context.getSource().sendSuccess(() -> Component.literal("You can find more detailed info on curse or modrinth page of this mod"), false);
									// Sent as a separate message so that each hint shows up on its
									// own line in chat.
									context.getSource().sendSuccess(() -> Component.literal("If You think Golems are not sorting correctly first check mod settings, if your empty chest is far enough from copper chest and target chests for sorting, and if your MAX_CHESTS setting is high enough."), false);
									context.getSource().sendSuccess(() -> Component.literal("Changing MOVEMENT_SPEED and MAX_HEALTH will affect only NEWLY CREATED copper golems AFTER RELAUNCHING game"), false);
									return 1;
								})
				)
		);
		// INFO CONFIG COMMANDS
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".CONFIGS") // SHOW ALL CONFIGS
								.requires(Commands.hasPermission(Commands.LEVEL_ALL))
								.executes(context -> {
									// Each line pairs a setting with descStrings at a fixed index,
									// from 0 here to 8 for POTION_TYPES. The array order must
									// match this order, and an array with fewer than nine entries
									// throws ArrayIndexOutOfBoundsException partway through the
									// list.
									context.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE="+ModConfigs.OPERATION_MODE+"\n"+ModConfigs.descStrings[0]), false);
									context.getSource().sendSuccess(() -> Component.literal("MOVEMENT_SPEED="+ModConfigs.MOVEMENT_SPEED+"\n"+ModConfigs.descStrings[1]), false);
									context.getSource().sendSuccess(() -> Component.literal("CARRY_SIZE="+ModConfigs.CARRY_SIZE+"\n"+ModConfigs.descStrings[2]), false);
									context.getSource().sendSuccess(() -> Component.literal("VERTICAL_RANGE="+ModConfigs.VERTICAL_RANGE+"\n"+ModConfigs.descStrings[3]), false);
									context.getSource().sendSuccess(() -> Component.literal("HORIZONTAL_RANGE="+ModConfigs.HORIZONTAL_RANGE+"\n"+ModConfigs.descStrings[4]), false);
									context.getSource().sendSuccess(() -> Component.literal("MAX_HEALTH="+ModConfigs.MAX_HEALTH+"\n"+ModConfigs.descStrings[5]), false);
									context.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED="+ModConfigs.INTERACTION_SPEED+"\n"+ModConfigs.descStrings[6]), false);
									context.getSource().sendSuccess(() -> Component.literal("MAX_CHESTS="+ModConfigs.MAX_CHESTS+"\n"+ModConfigs.descStrings[7]), false);
									// Messages already sent for lines with lower indexes stay in
									// chat even if a later line throws.
									context.getSource().sendSuccess(() -> Component.literal("POTION_TYPES="+ModConfigs.POTION_TYPES+"\n"+ModConfigs.descStrings[8]), false);

									// Returns 1 no matter how many settings were shown.
									return 1;
								})
				)
		);
		// OPERATION_MODE
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".OPERATION_MODE")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											// integer() has no bounds, so any int, including zero
											// or a negative number, reaches commandChange
											// unchecked.
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// If OPERATION_MODE is currently 2 and the player
												// types 5, this calls
												// commandChange("OPERATION_MODE=2",
												// "OPERATION_MODE=5"). Reading the old value after
												// refreshConfig would give the wrong first argument.
												ModConfigs.CONFIG.commandChange("OPERATION_MODE="+ModConfigs.OPERATION_MODE,"OPERATION_MODE="+value);
												// The confirmation goes out before refreshConfig
												// runs, so if the reload then fails, the player sees
												// both this message and the error text.
												context.getSource().sendSuccess(() -> Component.literal("OPERATION_MODE set to %s".formatted(value)), false);
												// Reloads ModConfigs so that the static fields, and
												// the later CONFIGS output, show the value just
												// written.
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											// The result is the new value itself, not 1, so any
											// command that reads the result gets the setting, and
											// an input of zero gives a result of 0.
											return value;
										})
								)
				)
		);
		// MOVEMENT_SPEED
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".MOVEMENT_SPEED")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											// Takes a whole number, so this command can only set
											// MOVEMENT_SPEED to an integer.
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// The old text uses Java's string form of the value
												// in memory, so it depends on how ModConfigs stores
												// MOVEMENT_SPEED.
												ModConfigs.CONFIG.commandChange("MOVEMENT_SPEED="+ModConfigs.MOVEMENT_SPEED,"MOVEMENT_SPEED="+value);
												// Unlike most setters, this one adds a note that
												// existing golems keep their speed.
												context.getSource().sendSuccess(() -> Component.literal("MOVEMENT_SPEED set to %s \n Changing this setting will affect only NEWLY CREATED copper golems AFTER RELAUNCHING game".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										})
								)
				)
		);
		// CARRY_SIZE
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".CARRY_SIZE")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											// Same pattern as the other setters; the value is not
											// checked against any carry limit here.
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// Example: with CARRY_SIZE at 16 and an input of 32,
												// the call is commandChange("CARRY_SIZE=16",
												// "CARRY_SIZE=32").
												ModConfigs.CONFIG.commandChange("CARRY_SIZE="+ModConfigs.CARRY_SIZE,"CARRY_SIZE="+value);
												context.getSource().sendSuccess(() -> Component.literal("CARRY_SIZE set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										})
								)
				)
		);
		// VERTICAL_RANGE
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".VERTICAL_RANGE")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											// VERTICAL_RANGE and HORIZONTAL_RANGE are set
											// separately, so changing one leaves the other as it
											// was.
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// The key text in both arguments must be spelled
												// exactly as in the CONFIGS listing for the pair to
												// match the same setting.
												ModConfigs.CONFIG.commandChange("VERTICAL_RANGE="+ModConfigs.VERTICAL_RANGE,"VERTICAL_RANGE="+value);
												context.getSource().sendSuccess(() -> Component.literal("VERTICAL_RANGE set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										})
								)
				)
		);
		// HORIZONTAL_RANGE
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".HORIZONTAL_RANGE")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											// Any int is accepted, even values past the range the
											// help text warns about.
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// The old value is read at the moment of the call,
												// so two admins changing it one after another each
												// send the value current at their own call.
												ModConfigs.CONFIG.commandChange("HORIZONTAL_RANGE="+ModConfigs.HORIZONTAL_RANGE,"HORIZONTAL_RANGE="+value);
												context.getSource().sendSuccess(() -> Component.literal("HORIZONTAL_RANGE set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											// The value returned is the one requested, even though
											// commandChange's own outcome is never checked.
											return value;
										}
										)
										)
				)
		);
		// Registers the MAX_HEALTH setter; it has no header comment, but works the same way as the
		// setters above.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".MAX_HEALTH")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												ModConfigs.CONFIG.commandChange("MAX_HEALTH="+ModConfigs.MAX_HEALTH,"MAX_HEALTH="+value);
												// Repeats the warning from the help command, since
												// health is only applied to golems created after a
												// restart.
												context.getSource().sendSuccess(() -> Component.literal("MAX_HEALTH set to %s \n Changing this setting will affect only NEWLY CREATED copper golems AFTER RELAUNCHING game".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										}
										)
										)
				)
		);
		// Registers the INTERACTION_SPEED setter, with admin permission and one unbounded integer
		// argument.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".INTERACTION_SPEED")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												ModConfigs.CONFIG.commandChange("INTERACTION_SPEED="+ModConfigs.INTERACTION_SPEED,"INTERACTION_SPEED="+value);
												context.getSource().sendSuccess(() -> Component.literal("INTERACTION_SPEED set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										})
								)
				)
		);
		// Registers the MAX_CHESTS setter; the help text points to this value when sorting seems
		// to miss chests.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".MAX_CHESTS")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												// Example: with MAX_CHESTS at 10 and an input of 20,
												// the call is commandChange("MAX_CHESTS=10",
												// "MAX_CHESTS=20").
												ModConfigs.CONFIG.commandChange("MAX_CHESTS="+ModConfigs.MAX_CHESTS,"MAX_CHESTS="+value);
												context.getSource().sendSuccess(() -> Component.literal("MAX_CHESTS set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											return value;
										})
								)
				)
		);
		// Registers the last setter, POTION_TYPES, which matches descStrings index 8 in the
		// CONFIGS listing.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal(MOD_ID+".POTION_TYPES")
								.requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
								.then(Commands.argument("value", IntegerArgumentType.integer()) // Integer argument
										.executes(context -> {
											int value = IntegerArgumentType.getInteger(context, "value");
											try {
												ModConfigs.CONFIG.commandChange("POTION_TYPES="+ModConfigs.POTION_TYPES,"POTION_TYPES="+value);
												context.getSource().sendSuccess(() -> Component.literal("POTION_TYPES set to %s".formatted(value)), false);
												refreshConfig();
											} catch (IOException e) {
												context.getSource().sendSuccess(() -> Component.literal("Error occurred when executing the command"), false);
												throw new RuntimeException(e);
											}
											// As in every setter, a value that is zero or negative
											// comes back unchanged as the command's result.
											return value;
										})
								)
				)
		);
	}
}

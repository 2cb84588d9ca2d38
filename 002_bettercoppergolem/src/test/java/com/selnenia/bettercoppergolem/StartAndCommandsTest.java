/*
 * Checks the config file and the chat commands: the file written on a first start, the repair of
 * an older file, the info, help and listing commands, setters, reload, argument errors and the
 * permission level needed. Game.CONFIG is the file's path; Game.type and Game.typeAs return the
 * lines shown in answer to a typed command, with typeAs taking the player's permission level
 * first.
 */
package com.selnenia.bettercoppergolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraftforge.api.distmarker.Dist;

class StartAndCommandsTest {
    private static String line(String key) throws Exception {
        // Matching on the key followed by "=" keeps one key from matching another that starts with
        // the same text; orElseThrow fails the test if the key is missing.
        return Files.readAllLines(Game.CONFIG).stream().filter(l -> l.startsWith(key + "=")).findFirst().orElseThrow();
    }

    @Test
    void aFirstStartWritesEveryKeyWithItsDescription() throws Exception {
        Game.fresh();
        List<String> lines = Files.readAllLines(Game.CONFIG);
        // Twenty lines, one for each key.
        assertEquals(20, lines.size());
        assertEquals("CARRY_SIZE=16 #Copper Golem carry size [min:8, max:64] | default: 16", line("CARRY_SIZE"));
        assertEquals("MOVEMENT_SPEED=1 #Copper Golem speed modifier [min:1, max:10]", line("MOVEMENT_SPEED"));
    }

    @Test
    void aStartRepairsAnOlderFileAndKeepsTheUsersValues() throws Exception {
        Files.createDirectories(Game.CONFIG.getParent());
        // An older file: one line with an outdated description and range, one with a bare
        // description, every other key missing.
        Files.write(Game.CONFIG, List.of("OPERATION_MODE=7 #old", "MOVEMENT_SPEED=3 #Copper Golem speed modifier [min:1, max:4] | default: 1"));
        Game.start();
        // The user's value 3 survives while the description is replaced by the current one.
        assertEquals("MOVEMENT_SPEED=3 " + ModConfigs.descStrings[1], line("MOVEMENT_SPEED"));
        assertEquals(20, Files.readAllLines(Game.CONFIG).size());
        // A missing key comes back as its full default line.
        assertEquals(ModConfigs.configsStrings[19], line("MEMORY_SHARE_RANGE"));
        // A listing entry is the key and value, a newline, then the current description in place
        // of the old text.
        assertEquals("OPERATION_MODE=7\n" + ModConfigs.descStrings[0], Game.type("bettercoppergolem.CONFIG").get(0));
    }

    @Test
    void theInfoLineHelpAndConfigAnswerEveryPlayer() throws Exception {
        Game.fresh();
        assertEquals(List.of("Better Copper Golem Mod - Version 2.0.0 for Minecraft 1.21.11 [FORGE]"), Game.typeAs(0, "bettercoppergolem"));
        assertEquals(3, Game.typeAs(0, "bettercoppergolem.HELP").size());
        // A leading slash is accepted as well.
        List<String> config = Game.typeAs(0, "/bettercoppergolem.CONFIG");
        assertEquals(20, config.size());
        // Entries come in file order, so index 2 is CARRY_SIZE.
        assertEquals("CARRY_SIZE=16\n" + ModConfigs.descStrings[2], config.get(2));
    }

    @Test
    void aSetterRewritesItsLineAndAppliesAtOnce() throws Exception {
        Game.fresh();
        assertEquals(List.of("CARRY_SIZE set to 32"), Game.type("bettercoppergolem.CARRY_SIZE 32"));
        assertEquals("CARRY_SIZE=32 #Copper Golem carry size [min:8, max:64] | default: 16", line("CARRY_SIZE"));
        // The new value is in ModConfigs at once, with no reload.
        assertEquals(32, ModConfigs.CARRY_SIZE);
        assertEquals(List.of("SIMILAR_ITEMS set to true"), Game.type("bettercoppergolem.SIMILAR_ITEMS true"));
        assertTrue(line("SIMILAR_ITEMS").startsWith("SIMILAR_ITEMS=true #"));
        assertTrue(Game.type("bettercoppergolem.CONFIG").contains("SIMILAR_ITEMS=true\n" + ModConfigs.descStrings[15]));
    }

    @Test
    void reloadTakesAHandEditAndAnUnparsableValueFallsBackToItsDefault() throws Exception {
        Game.fresh();
        List<String> lines = Files.readAllLines(Game.CONFIG);
        // One valid edit, one non-number, one non-boolean and one boolean in upper case; the
        // checks below expect 25, the default 16, the default true and true.
        lines.replaceAll(l -> l.replace("MAX_CHESTS=10", "MAX_CHESTS=25").replace("CARRY_SIZE=16", "CARRY_SIZE=lots")
                .replace("BARRELS_SUPPORT=true", "BARRELS_SUPPORT=maybe").replace("SHARE_MEMORY=false", "SHARE_MEMORY=TRUE"));
        Files.write(Game.CONFIG, lines);
        assertEquals(List.of("Better Copper Golem ModConfig Reloaded"), Game.type("bettercoppergolem.RELOAD_CONFIG"));
        List<String> config = Game.type("bettercoppergolem.CONFIG");
        assertTrue(config.get(8).startsWith("MAX_CHESTS=25\n"));
        assertTrue(config.get(2).startsWith("CARRY_SIZE=16\n"));
        assertTrue(config.get(10).startsWith("BARRELS_SUPPORT=true\n"));
        assertTrue(config.get(18).startsWith("SHARE_MEMORY=true\n"));
    }

    @Test
    void aDedicatedServerHasTheCommandsToo() throws Exception {
        // Starting without any file checks that a dedicated server also writes one and registers
        // the setters.
        Files.deleteIfExists(Game.CONFIG);
        Game.start(Dist.DEDICATED_SERVER);
        assertEquals(List.of("CARRY_SIZE set to 32"), Game.type("bettercoppergolem.CARRY_SIZE 32"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"bettercoppergolem.CARRY_SIZE abc", "bettercoppergolem.CARRY_SIZE", "bettercoppergolem.CARRY_SIZE 32 7",
            "bettercoppergolem.SIMILAR_ITEMS maybe", "bettercoppergolem.NOPE"})
    void aBadOrMissingArgumentOrAnUnknownCommandShowsTheGamesErrorAndChangesNothing(String typed) throws Exception {
        Game.fresh();
        List<String> before = Files.readAllLines(Game.CONFIG);
        List<String> shown = Game.type(typed);
        // The error message and the typed line with the error marker at its end.
        assertEquals(2, shown.size());
        assertTrue(shown.get(1).endsWith("<--[HERE]"));
        assertEquals(before, Files.readAllLines(Game.CONFIG));
    }

    @Test
    void aPlayerWithoutLevelThreeCannotUseTheAdminCommands() throws Exception {
        Game.fresh();
        // Below level 3 the command is not even seen, so the answer is the unknown-command error,
        // not a permission message.
        assertEquals("Unknown or incomplete command, see below for error", Game.typeAs(2, "bettercoppergolem.CARRY_SIZE 32").get(0));
        assertEquals("Unknown or incomplete command, see below for error", Game.typeAs(2, "bettercoppergolem.RELOAD_CONFIG").get(0));
        // Still the default, so the refused setter changed nothing.
        assertEquals(16, ModConfigs.CARRY_SIZE);
        assertEquals(List.of("CARRY_SIZE set to 32"), Game.typeAs(3, "bettercoppergolem.CARRY_SIZE 32"));
    }
}

package com.selnenia.bettercoppergolem.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

// The mod's config file, config/<name>.properties in the game folder: lines of "KEY=value #comment".
public class BetterCopperGolemConfig {
    private final Path file;
    private final List<String> lines;

    private BetterCopperGolemConfig(Path file) throws IOException {
    	this.file = file;
    	this.lines = Files.readAllLines(file);
    }

    public static ConfigRequest of(String name) {
    	return new ConfigRequest(Path.of("config", name + ".properties"));
    }

    public static class ConfigRequest {
        private final Path file;
        private ModConfigProvider provider;

        private ConfigRequest(Path file) {
        	this.file = file;
        }

        public ConfigRequest provider(ModConfigProvider provider) {
        	this.provider = provider;
        	return this;
        }

        // Reads the file, writing it from the provider's lines first when it is missing.
        public BetterCopperGolemConfig request() throws IOException {
        	if (!Files.exists(file)) {
        		Files.createDirectories(file.getParent());
        		Files.write(file, provider.getLines());
        	}
        	return new BetterCopperGolemConfig(file);
        }
    }

    // The text after "KEY=" and before any " #", trimmed; null when the file has no line for the key.
    private String get(String key) {
    	for (String line : lines)
    		if (line.startsWith(key + "="))
    			return line.substring(key.length() + 1).split(" #", 2)[0].trim();
    	return null;
    }

    public int getOrDefault(String key, int def) {
    	try {
    		return Integer.parseInt(get(key)); // a missing key (null) throws NumberFormatException too
    	} catch (NumberFormatException e) {
    		return def;
    	}
    }

    public boolean getOrDefault(String key, boolean def) {
    	String value = get(key);
    	if ("true".equalsIgnoreCase(value))
    		return true;
    	if ("false".equalsIgnoreCase(value))
    		return false;
    	return def;
    }

    // Rewrites the line that reads oldLine (e.g. "CARRY_SIZE=16") before its comment to newLine, keeping the comment.
    public void commandChange(String oldLine, String newLine) throws IOException {
    	List<String> fileLines = Files.readAllLines(file);
    	fileLines.replaceAll(line -> line.equals(oldLine) || line.startsWith(oldLine + " ") ? newLine + line.substring(oldLine.length()) : line);
    	Files.write(file, fileLines);
    }

    // Appends the default line of every key the file lacks and replaces outdated descriptions, keeping the values.
    public void checkRepairConfigDescriptions() throws IOException {
    	List<String> fileLines = Files.readAllLines(file);
    	List<String> repaired = new ArrayList<>();
    	for (String line : fileLines) {
    		for (int i = 0; i < ModConfigs.descStrings.length; i++)
    			for (String oldDesc : ModConfigs.oldDescStrings[i])
    				line = line.replace(oldDesc, ModConfigs.descStrings[i]);
    		repaired.add(line);
    	}
    	for (String configString : ModConfigs.configsStrings) {
    		String key = configString.substring(0, configString.indexOf('=') + 1);
    		if (repaired.stream().noneMatch(line -> line.startsWith(key)))
    			repaired.add(configString);
    	}
    	if (!repaired.equals(fileLines))
    		Files.write(file, repaired);
    }
}

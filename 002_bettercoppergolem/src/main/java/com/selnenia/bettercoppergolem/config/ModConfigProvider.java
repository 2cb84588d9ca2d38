package com.selnenia.bettercoppergolem.config;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

// The lines the config file is written from on first start: one "KEY=value #comment" per key.
public class ModConfigProvider {
    private final List<String> lines = new ArrayList<>();

    public void addKeyValuePair(Pair<String, ?> keyValuePair, String comment) {
    	lines.add(keyValuePair.getFirst() + "=" + keyValuePair.getSecond() + " #" + comment);
    }

    public List<String> getLines() {
    	return lines;
    }
}

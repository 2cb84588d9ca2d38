// Stand-in for Minecraft's Registry: ids of registered values.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public void register(Identifier id, T value) {
        keys.put(value, id);
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }
}

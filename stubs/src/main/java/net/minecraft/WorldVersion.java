// Stand-in for Minecraft's WorldVersion: the game's version name.
package net.minecraft;

public interface WorldVersion {
    String name();
}

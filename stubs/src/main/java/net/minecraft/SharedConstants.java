// Stand-in for Minecraft's SharedConstants: the game version this stand-in plays.
package net.minecraft;

public final class SharedConstants {
    public static WorldVersion getCurrentVersion() {
        return () -> "1.21.11";
    }
}

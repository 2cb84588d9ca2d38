// Stand-in for Minecraft's ServerChunkCache: every chunk of the stand-in world is loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final Level level;

    public ServerChunkCache(Level level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return new LevelChunk(level, chunkX, chunkZ);
    }
}

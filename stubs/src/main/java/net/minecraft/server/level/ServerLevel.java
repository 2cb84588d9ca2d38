// Stand-in for Minecraft's ServerLevel: a level that advances its game time and ticks its entities.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
    }
}

// Stand-in for Minecraft's LevelChunk: a 16x16 column's view of the level's block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        // Returns a new map each call, so changes to it don't reach the level, unlike Minecraft's
        // live map.
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        for (Map.Entry<BlockPos, BlockEntity> entry : level.blockEntities().entrySet()) {
            if (entry.getKey().getX() >> 4 == chunkX && entry.getKey().getZ() >> 4 == chunkZ) {
                inChunk.put(entry.getKey(), entry.getValue());
            }
        }
        return inChunk;
    }
}

// Stand-in for Minecraft's Behavior: starts when its memory conditions hold, runs while canStillUse.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    private final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private Status status = Status.STOPPED;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this.entryCondition = entryCondition;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> condition : entryCondition.entrySet()) {
            if (!entity.getBrain().checkMemory(condition.getKey(), condition.getValue())) {
                return false;
            }
        }
        if (!checkExtraStartConditions(level, entity)) {
            return false;
        }
        status = Status.RUNNING;
        start(level, entity, gameTime);
        return true;
    }

    /**
     * Stops only when canStillUse fails; Minecraft's Behavior also stops once its run time, drawn
     * between a minimum and maximum duration, has passed.
     */
    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (canStillUse(level, entity, gameTime)) {
            tick(level, entity, gameTime);
        } else {
            status = Status.STOPPED;
            stop(level, entity, gameTime);
        }
    }

    protected boolean checkExtraStartConditions(ServerLevel level, E entity) {
        return true;
    }

    protected void start(ServerLevel level, E entity, long gameTime) {
    }

    protected boolean canStillUse(ServerLevel level, E entity, long gameTime) {
        return false;
    }

    protected void tick(ServerLevel level, E entity, long gameTime) {
    }

    protected void stop(ServerLevel level, E entity, long gameTime) {
    }

    public enum Status {
        STOPPED,
        RUNNING
    }
}

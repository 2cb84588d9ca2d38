// Stand-in for Minecraft's Brain: memories (some expiring) and the idle activity's behaviours, run in priority order.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> timeToLive = new HashMap<>();
    private final List<Pair<Integer, BehaviorControl<? super E>>> behaviors = new ArrayList<>();

    /**
     * The activity is ignored in this stub and every task goes into one list run on each tick,
     * unlike Minecraft, which runs only the behaviours of active activities.
     */
    public void addActivity(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> tasks) {
        for (Pair<Integer, ? extends BehaviorControl<? super E>> task : tasks) {
            behaviors.add(Pair.of(task.getFirst(), task.getSecond()));
        }
        behaviors.sort(Comparator.comparing(Pair::getFirst));
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> memories.containsKey(type);
            case VALUE_ABSENT -> !memories.containsKey(type);
            // Any type counts as registered here, unlike Minecraft, which checks the types the
            // brain was built with and throws on fetching others.
            case REGISTERED -> true;
        };
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
        timeToLive.remove(type);
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        memories.put(type, value);
        timeToLive.put(type, ticks);
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        memories.remove(type);
        timeToLive.remove(type);
    }

    public void tick(ServerLevel level, E entity) {
        timeToLive.replaceAll((type, ticks) -> ticks - 1);
        timeToLive.entrySet().removeIf(entry -> {
            if (entry.getValue() <= 0) {
                memories.remove(entry.getKey());
                return true;
            }
            return false;
        });
        long time = level.getGameTime();
        for (Pair<Integer, BehaviorControl<? super E>> task : behaviors) {
            BehaviorControl<? super E> behavior = task.getSecond();
            if (behavior.getStatus() == Behavior.Status.RUNNING) {
                behavior.tickOrStop(level, entity, time);
            } else {
                behavior.tryStart(level, entity, time);
            }
        }
    }
}

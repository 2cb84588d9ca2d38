// Stand-in for Minecraft's CopperGolem: attributes from createAttributes(), a brain from CopperGolemAi.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class CopperGolem extends PathfinderMob implements ContainerUser {
    private CopperGolemState state = CopperGolemState.IDLE;
    private BlockPos openedChestPos;

    public CopperGolem(EntityType<? extends CopperGolem> type, Level level) {
        super(type, level);
        this.brain = CopperGolemAi.makeBrain(new Brain<>());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.2F).add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.MAX_HEALTH, 12.0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Brain<CopperGolem> getBrain() {
        return (Brain<CopperGolem>) super.getBrain();
    }

    @Override
    protected void tickBrain(ServerLevel level) {
        getBrain().tick(level, this);
    }

    public void setState(CopperGolemState state) {
        // The state is only a field here; Minecraft keeps it in synced entity data so clients can
        // animate it.
        this.state = state;
    }

    public BlockPos getOpenedChestPos() {
        return openedChestPos;
    }

    public void setOpenedChestPos(BlockPos pos) {
        this.openedChestPos = pos;
    }

    public void clearOpenedChestPos() {
        this.openedChestPos = null;
    }
}

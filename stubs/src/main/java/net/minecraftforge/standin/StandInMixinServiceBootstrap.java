// Part of the stand-in loader: a stand-in for the Mixin service bootstrap Forge's loader registers. It names
// StandInMixinService; there is nothing else to prepare.
package net.minecraftforge.standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StandInMixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Forge stand-in";
    }

    @Override
    public String getServiceClassName() {
        return StandInMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}

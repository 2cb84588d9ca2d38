// Stand-in for Forge's client setup event, posted on the mod's BusGroup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.event.IModBusEvent;

public class FMLClientSetupEvent implements IModBusEvent {
}

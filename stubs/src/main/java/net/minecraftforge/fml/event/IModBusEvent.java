// Stand-in for Forge's IModBusEvent: events posted on a mod's own BusGroup.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}

// Stand-in for Minecraft 1.21.11's CommandSourceStack: who runs a command, with a permission level
// (0 everyone .. 4 owner) and an output that receives each message the command sends back.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final int permissionLevel;

    public CommandSourceStack(Consumer<Component> output, int permissionLevel) {
        this.output = output;
        this.permissionLevel = permissionLevel;
    }

    /** Sends the feedback of a command that worked (allowLogging would also tell the server's operators). */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    /** Sends an error message. */
    public void sendFailure(Component message) {
        output.accept(message);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }
}

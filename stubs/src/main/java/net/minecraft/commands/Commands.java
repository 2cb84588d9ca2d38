// Stand-in for Minecraft 1.21.11's Commands: the server's command dispatcher, the builders commands are
// written with, the permission levels, and the running of a typed line with its error messages as the
// game shows them in chat.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;

public class Commands {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_ADMINS = 3;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Sources of at least the given permission level. */
    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    /**
     * Runs a typed line (a leading "/" is dropped) as the source. A line that does not parse sends the error
     * and, under it, the line around the error position: at most the 10 characters before it ("..." in
     * front when cut), then the rest of the line from the position on, then "<--[HERE]". Any other
     * exception from the command sends "An unexpected error occurred trying to execute that command".
     */
    public void performPrefixedCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                String input = e.getInput();
                int at = Math.min(input.length(), e.getCursor());
                // The game styles this line (grey, the rest red and underlined); here it is plain
                // text.
                StringBuilder context = new StringBuilder();
                if (at > 10) {
                    context.append("...");
                }
                context.append(input, Math.max(0, at - 10), at);
                context.append(input.substring(at));
                context.append("<--[HERE]");
                source.sendFailure(Component.literal(context.toString()));
            }
        } catch (Exception e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}

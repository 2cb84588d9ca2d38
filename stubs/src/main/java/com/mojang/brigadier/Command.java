// Stand-in for Mojang's Brigadier: Command, the action a command node runs once its line is parsed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /** Runs the command; the returned number is the command's result. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}

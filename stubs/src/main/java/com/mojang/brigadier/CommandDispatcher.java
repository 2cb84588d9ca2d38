// Stand-in for Mojang's Brigadier: CommandDispatcher, the command tree with its parser and executor.
// A line is words separated by single spaces: a literal node matches a whole word equal to its name, an
// argument node reads its value with its type; a node whose requirement the source fails is invisible to
// that source. The error texts are the ones the game shows (it translates Brigadier's own).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    private static final char ARGUMENT_SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command to the tree (merged into a command of the same name) and returns its node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    /**
     * Parses the line for the source and runs the command it names.
     *
     * @return the command's result
     * @throws CommandSyntaxException when the line does not parse to a command the source can run, or
     *                                the command itself throws one
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parseNodes(root, reader, new State<>(), source);
        if (parse.reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.values().iterator().next();
            }
            if (parse.state.rangeStart < 0) {
                throw CommandSyntaxException.at(parse.reader, UNKNOWN_COMMAND);
            }
            throw CommandSyntaxException.at(parse.reader, UNKNOWN_ARGUMENT);
        }
        if (parse.state.command == null) {
            throw CommandSyntaxException.at(parse.reader, UNKNOWN_COMMAND);
        }
        return parse.state.command.run(new CommandContext<>(source, input, parse.state.arguments));
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, State<S> state, S source) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(reader.peekWord())) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            State<S> childState = state.copy();
            int start = childReader.getCursor();
            try {
                if (child instanceof LiteralCommandNode<S> literal) {
                    if (!childReader.readWord().equals(literal.getLiteral())) {
                        continue;
                    }
                } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    Object value = argument.getType().parse(childReader);
                    childState.arguments.put(argument.getName(), new ParsedArgument<>(value));
                } else {
                    continue;
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childState.command = child.getCommand();
            if (childState.rangeStart < 0) {
                childState.rangeStart = start;
            }
            if (childReader.canRead(2) && childReader.peek() == ARGUMENT_SEPARATOR) {
                childReader.skip();
                potentials.add(parseNodes(child, childReader, childState, source));
            } else {
                potentials.add(new Parse<>(childState, childReader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            // Prefer a parse that read the whole line, then one without errors.
            potentials.sort(Comparator.<Parse<S>, Boolean>comparing(p -> p.reader.canRead())
                    .thenComparing(p -> !p.errors.isEmpty()));
            return potentials.get(0);
        }
        return new Parse<>(state, new StringReader(reader), errors);
    }

    /** What a parse has gathered so far along one path of the tree. */
    private static final class State<S> {
        private final Map<String, ParsedArgument<?>> arguments = new LinkedHashMap<>();
        private Command<S> command;
        private int rangeStart = -1;

        State<S> copy() {
            State<S> copy = new State<>();
            copy.arguments.putAll(arguments);
            copy.command = command;
            copy.rangeStart = rangeStart;
            return copy;
        }
    }

    /** The outcome of parsing from one node: where the reader stopped and why (the children's errors). */
    private record Parse<S>(State<S> state, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> errors) {
    }
}

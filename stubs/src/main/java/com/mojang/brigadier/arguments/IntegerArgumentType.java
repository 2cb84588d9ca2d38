// Stand-in for Mojang's Brigadier: IntegerArgumentType, an argument holding a whole number (the word up
// to the next space, read as a Java int).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private IntegerArgumentType() {
    }

    public static IntegerArgumentType integer() {
        return new IntegerArgumentType();
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        if (word.isEmpty()) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Expected integer");
        }
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Invalid integer '" + word + "'");
        }
    }
}

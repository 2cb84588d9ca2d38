// Stand-in for Mojang's Brigadier: BoolArgumentType, an argument holding true or false (the word up to
// the next space, exactly "true" or "false").
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Takes every character up to the next space, unlike Brigadier, whose reader stops at
        // characters not allowed unquoted and accepts quoted words.
        String word = reader.readWord();
        if (word.equals("true")) {
            return true;
        }
        if (word.equals("false")) {
            return false;
        }
        reader.setCursor(start);
        if (word.isEmpty()) {
            throw CommandSyntaxException.at(reader, "Expected boolean");
        }
        throw CommandSyntaxException.at(reader, "Invalid boolean, expected true or false but found '" + word + "'");
    }
}

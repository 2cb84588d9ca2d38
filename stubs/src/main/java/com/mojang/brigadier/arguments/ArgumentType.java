// Stand-in for Mojang's Brigadier: ArgumentType, how an argument node reads its value from the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads the value at the reader's cursor, leaving the cursor after it; on error the cursor is where the value starts. */
    T parse(StringReader reader) throws CommandSyntaxException;
}

// Stand-in for Mojang's Brigadier: ParsedArgument, an argument's parsed value.
package com.mojang.brigadier.context;

public class ParsedArgument<T> {
    private final T result;

    public ParsedArgument(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}

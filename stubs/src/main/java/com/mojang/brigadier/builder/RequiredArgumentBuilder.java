// Stand-in for Brigadier's RequiredArgumentBuilder: a node that reads a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public int parse(String input, int start, Map<String, Object> arguments) {
        int end = type.parse(input, start);
        if (end >= 0) {
            // Stores the raw text, whereas Brigadier stores the result parsed by the argument
            // type.
            arguments.put(name, input.substring(start, end));
        }
        return end;
    }
}

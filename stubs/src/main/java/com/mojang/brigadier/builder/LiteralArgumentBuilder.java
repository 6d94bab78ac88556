// Stand-in for Brigadier's LiteralArgumentBuilder: a node that matches one word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /**
     * Brigadier's builder has no parse method; here the builder matches the word itself.
     */
    @Override
    public int parse(String input, int start, Map<String, Object> arguments) {
        int end = input.indexOf(' ', start);
        end = end < 0 ? input.length() : end;
        return input.substring(start, end).equals(literal) ? end : -1;
    }
}

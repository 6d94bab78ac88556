// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    // Reads the argument that starts at start; returns where its text ends, or -1 when there is none.
    int parse(String input, int start);
}

// Stand-in for Brigadier's CommandDispatcher: parses a typed command line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = parse(commands, input, 0, arguments, source);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // A literal that matches is taken before any argument beside it, and a node the source can't use ends the parse;
    // returns the node where the input ends.
    private ArgumentBuilder<S, ?> parse(List<ArgumentBuilder<S, ?>> nodes, String input, int start, Map<String, Object> arguments, S source) {
        for (boolean literals : new boolean[] {true, false}) {
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node instanceof LiteralArgumentBuilder == literals) {
                    int end = node.parse(input, start, arguments);
                    if (end >= 0) {
                        if (!node.canUse(source)) {
                            return null;
                        }
                        return end == input.length() ? node : parse(node.getChildren(), input, end + 1, arguments, source);
                    }
                }
            }
        }
        return null;
    }
}

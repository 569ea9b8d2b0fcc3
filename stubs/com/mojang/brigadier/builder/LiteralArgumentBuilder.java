// Stand-in for the game: a Brigadier command node, a literal word or (with a type) a named integer argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * One class serves both words and typed arguments here, where Brigadier uses
 * RequiredArgumentBuilder for arguments.
 */
public final class LiteralArgumentBuilder<S> {
    private final String name;
    private final IntegerArgumentType type;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;

    public LiteralArgumentBuilder(String name, IntegerArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    // Runs the rest of a typed line below this node; an unknown, forbidden or incomplete command is an error.
    public int run(List<String> tokens, S source, Map<String, Object> arguments) {
        if (tokens.isEmpty() && command != null) {
            return command.applyAsInt(new CommandContext<>(source, arguments));
        }
        for (LiteralArgumentBuilder<S> child : children) {
            if (!tokens.isEmpty() && child.requirement.test(source) && (child.type != null || child.name.equals(tokens.get(0)))) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(tokens.get(0)));
                }
                return child.run(tokens.subList(1, tokens.size()), source, arguments);
            }
        }
        // Brigadier throws CommandSyntaxException for this instead.
        throw new IllegalArgumentException("Unknown or incomplete command");
    }
}

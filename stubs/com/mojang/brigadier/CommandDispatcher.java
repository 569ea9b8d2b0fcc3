// Stand-in for the game: Brigadier's dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;
import java.util.List;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", null);

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    // Game side: runs a typed line, without its slash.
    public int execute(String input, S source) {
        return root.run(List.of(input.trim().split(" +")), source, new HashMap<>());
    }
}

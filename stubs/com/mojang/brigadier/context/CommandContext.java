// Stand-in for the game: a running command's source and arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
    public Object getArgument(String name) {
        return arguments.get(name);
    }
}

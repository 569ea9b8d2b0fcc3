// Stand-in for the game: Brigadier's bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record IntegerArgumentType(int minimum, int maximum) {
    public static IntegerArgumentType integer(int minimum, int maximum) {
        return new IntegerArgumentType(minimum, maximum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.getArgument(name);
    }

    public int parse(String token) {
        try {
            int value = Integer.parseInt(token);
            if (value >= minimum && value <= maximum) {
                return value;
            }
        } catch (NumberFormatException notANumber) {
            // reported below
        }
        // Brigadier throws CommandSyntaxException here, not IllegalArgumentException.
        throw new IllegalArgumentException("Expected an integer from " + minimum + " to " + maximum + ", found " + token);
    }
}

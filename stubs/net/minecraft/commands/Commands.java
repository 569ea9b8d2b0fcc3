// Stand-in for the game: Minecraft's command tree builders.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class Commands {
    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new LiteralArgumentBuilder<>(name, null);
    }

    /**
     * The game returns a RequiredArgumentBuilder here, not a literal builder.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82129_(String name, IntegerArgumentType type) {
        return new LiteralArgumentBuilder<>(name, type);
    }
}

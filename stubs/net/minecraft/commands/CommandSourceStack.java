// Stand-in for the game: who runs a command (a player, or the console when null) and what they are told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final List<String> feedback = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return player == null || player.m_20310_(level);
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public ServerPlayer m_81375_() {
        if (player == null) {
            // The game throws CommandSyntaxException here instead.
            throw new IllegalStateException("A player is required to run this command here");
        }
        return player;
    }

    public void m_81352_(Component message) {
        feedback.add(message.getString());
    }

    /**
     * broadcastToOperators is ignored here; in the game it can also tell other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOperators) {
        feedback.add(message.get().getString());
    }

    public List<String> feedback() {
        return feedback;
    }
}

// Stand-in for the game: the client's player, the server's player it is, and its chat.
package net.minecraft.client.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record LocalPlayer(ServerPlayer serverPlayer, List<String> chat) {
    public void m_5661_(Component message, boolean actionBar) {
        chat.add(message.getString());
    }
}

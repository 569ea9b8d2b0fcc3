// Stand-in for the game: the server's end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public final class ServerGamePacketListenerImpl {
    public final Connection f_9742_ = new Connection();
}

// Stand-in for the game: where a server message goes.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public enum PacketDistributor {
    PLAYER;

    public Supplier<ServerPlayer> with(Supplier<ServerPlayer> player) {
        return player;
    }
}

// Stand-in for the game: a received message's context; getSender is null on the client.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public record Context(ServerPlayer getSender) {
        // The stand-in runs the server and the client on one thread, so the work runs now.
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /**
         * This stub ignores the flag, unlike Forge, which records it.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}

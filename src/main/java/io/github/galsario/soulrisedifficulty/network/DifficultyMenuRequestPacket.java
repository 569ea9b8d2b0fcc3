/*
 * An empty request for the difficulty menu. It writes no bytes and decodes to one shared instance.
 * On the game thread, it asks DifficultyRuntime to open the menu for the player who sent it.
 */
package io.github.galsario.soulrisedifficulty.network;

import io.github.galsario.soulrisedifficulty.difficulty.DifficultyRuntime;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record DifficultyMenuRequestPacket() {
    public static final DifficultyMenuRequestPacket INSTANCE = new DifficultyMenuRequestPacket();

    public static void encode(DifficultyMenuRequestPacket packet, FriendlyByteBuf buffer) {
    }

    public static DifficultyMenuRequestPacket decode(FriendlyByteBuf buffer) {
        return INSTANCE;
    }

    public static void handle(DifficultyMenuRequestPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The sender is null when the packet arrives on the client, so only a request received
            // by the server opens a menu.
            if (context.getSender() != null) {
                DifficultyRuntime.openPlayerMenu(context.getSender(), false);
            }
        });
        // Marked handled at once; the queued work runs later on the game thread.
        context.setPacketHandled(true);
    }
}

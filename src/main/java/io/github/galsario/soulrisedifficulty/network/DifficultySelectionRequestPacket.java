/*
 * Carries a difficulty level id chosen on the client to the server, where handle passes it to
 * DifficultyRuntime for the sending player.
 */
package io.github.galsario.soulrisedifficulty.network;

import io.github.galsario.soulrisedifficulty.difficulty.DifficultyRuntime;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record DifficultySelectionRequestPacket(String levelId) {
    public static void encode(DifficultySelectionRequestPacket packet, FriendlyByteBuf buffer) {
        // decode must read with the matching call and the same 32 argument, or the fields no
        // longer line up.
        buffer.m_130072_(packet.levelId, 32);
    }

    public static DifficultySelectionRequestPacket decode(FriendlyByteBuf buffer) {
        return new DifficultySelectionRequestPacket(buffer.m_130136_(32));
    }

    public static void handle(DifficultySelectionRequestPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the selection to the main game thread instead of running it on the
        // network thread.
        context.enqueueWork(() -> {
            // With no sending player there is nobody to apply the selection to, so the packet is
            // dropped.
            if (context.getSender() != null) {
                DifficultyRuntime.handlePlayerSelection(context.getSender(), packet.levelId);
            }
        });
        context.setPacketHandled(true);
    }
}

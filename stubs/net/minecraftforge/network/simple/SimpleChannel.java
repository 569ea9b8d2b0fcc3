// Stand-in for the game: a channel; each message is encoded to bytes and decoded before its handler runs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private final Map<Class<?>, BiConsumer<Object, ServerPlayer>> deliveries = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        deliveries.put(type, (message, sender) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            handler.accept(decoder.apply(buffer), () -> context);
        });
    }

    // From the local client, when in a world, to the server, where the sender is the client's player.
    public void sendToServer(Object message) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            deliveries.get(message.getClass()).accept(message, Minecraft.m_91087_().f_91074_.serverPlayer());
        }
    }

    // From the server to a player's client, which only a player with a connection has.
    public void send(Supplier<ServerPlayer> target, Object message) {
        if (target.get().f_8906_ != null) {
            deliveries.get(message.getClass()).accept(message, null);
        }
    }
}

/*
 * Server-to-client snapshot of the difficulty menu: five flags, the current level id, a health and
 * a damage value for each of four tiers, and a message. decode rebuilds the record by reading the
 * fields in exactly the order encode writes them. handle then passes the record to
 * ClientDifficultyState on the client thread.
 */
package io.github.galsario.soulrisedifficulty.network;

import io.github.galsario.soulrisedifficulty.client.difficulty.ClientDifficultyState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record DifficultyStatePacket(
        boolean open,
        boolean required,
        boolean close,
        boolean selected,
        boolean canManage,
        String currentLevel,
        int easyHealth,
        int easyDamage,
        int normalHealth,
        int normalDamage,
        int highHealth,
        int highDamage,
        int extremeHealth,
        int extremeDamage,
        String message
) {
    /**
     * The write order is the wire format. Reordering or adding a field here without the same
     * change in decode shifts every later read.
     */
    public static void encode(DifficultyStatePacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.open);
        buffer.writeBoolean(packet.required);
        buffer.writeBoolean(packet.close);
        buffer.writeBoolean(packet.selected);
        buffer.writeBoolean(packet.canManage);
        // The 32 here and the 256 for message must match the arguments passed to m_130136_ in
        // decode.
        buffer.m_130072_(packet.currentLevel, 32);
        // Eight ints in tier order, easy, normal, high, extreme, each as health then damage,
        // matching the positional constructor arguments in decode.
        buffer.m_130130_(packet.easyHealth);
        buffer.m_130130_(packet.easyDamage);
        buffer.m_130130_(packet.normalHealth);
        buffer.m_130130_(packet.normalDamage);
        buffer.m_130130_(packet.highHealth);
        buffer.m_130130_(packet.highDamage);
        buffer.m_130130_(packet.extremeHealth);
        buffer.m_130130_(packet.extremeDamage);
        buffer.m_130072_(packet.message, 256);
    }

    public static DifficultyStatePacket decode(FriendlyByteBuf buffer) {
        // Constructor arguments are positional, so each read must follow the order of the record
        // components and of encode.
        return new DifficultyStatePacket(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.m_130136_(32),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130136_(256)
        );
    }

    public static void handle(DifficultyStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the inner supplier only on the client dist, so ClientDifficultyState
        // is only reached on the client; the nested lambda defers that reference until the dist
        // check passes.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientDifficultyState.accept(packet)));
        context.setPacketHandled(true);
    }
}

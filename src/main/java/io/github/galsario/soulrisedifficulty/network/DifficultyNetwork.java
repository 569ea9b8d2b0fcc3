/*
 * Sets up the mod's single Forge SimpleChannel and sends difficulty packets over it. register()
 * binds three message classes to ids 0 to 2: two client-to-server requests and one
 * server-to-client state packet, each with its encode, decode and handle methods. The send helpers
 * then route packets over the same channel, so register() must run before any of them is used.
 */
package io.github.galsario.soulrisedifficulty.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DifficultyNetwork {
    /**
     * Both sides report this version, and both acceptance checks are PROTOCOL::equals, so a peer
     * reporting any other string is refused.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("soulrise_difficulty", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private DifficultyNetwork() {
    }

    public static void register() {
        // The ids 0, 1 and 2 identify each message on the wire, so client and server must register
        // the same classes under the same ids; give a new message the next id rather than
        // renumbering. The Optional direction limits which way each message may travel.
        CHANNEL.registerMessage(
                0,
                DifficultySelectionRequestPacket.class,
                DifficultySelectionRequestPacket::encode,
                DifficultySelectionRequestPacket::decode,
                DifficultySelectionRequestPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
                1,
                DifficultyMenuRequestPacket.class,
                DifficultyMenuRequestPacket::encode,
                DifficultyMenuRequestPacket::decode,
                DifficultyMenuRequestPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
                2,
                DifficultyStatePacket.class,
                DifficultyStatePacket::encode,
                DifficultyStatePacket::decode,
                DifficultyStatePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    public static void sendDifficultySelection(String levelId) {
        CHANNEL.sendToServer(new DifficultySelectionRequestPacket(levelId));
    }

    public static void sendDifficultyMenuRequest() {
        CHANNEL.sendToServer(DifficultyMenuRequestPacket.INSTANCE);
    }

    /**
     * The packet must be one of the classes registered above. PLAYER with this supplier targets
     * only that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}

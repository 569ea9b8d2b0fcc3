// Stand-in for the game: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.GameType;

public final class ServerPlayer extends LivingEntity {
    private static final EntityType<ServerPlayer> PLAYER = new EntityType<>(MobCategory.MISC);

    public final ServerGamePacketListenerImpl f_8906_;
    private final GameProfile profile;
    /**
     * Fixed at construction; Minecraft reads it from the server's operator list.
     */
    private final int permissionLevel;
    /**
     * Starts at survival here, not at the world's default game mode.
     */
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(GameProfile profile, int permissionLevel, ServerGamePacketListenerImpl connection) {
        super(PLAYER, 20.0D);
        this.profile = profile;
        this.permissionLevel = permissionLevel;
        this.f_8906_ = connection;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    // Game side: the player's game mode changes.
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }
}

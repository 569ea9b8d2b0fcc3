// Stand-in for the game: a server's level.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public final class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public Iterable<Entity> m_8583_() {
        return entities;
    }

    public List<ServerPlayer> m_6907_() {
        return server.m_6846_().m_11314_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // Game side: an entity, a mob or a player, is added to the level.
    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        // Nothing reads the event's result; in Forge, a cancelled join keeps the entity out.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }
}

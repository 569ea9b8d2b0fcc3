// Stand-in for the game: an integrated server running one world (its overworld) for its owner.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class MinecraftServer {
    private final String owner;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // Game side: starts a server on a world folder; the mods register their commands.
    public MinecraftServer(Path worldFolder, String owner) {
        this.owner = owner;
        this.overworld = new ServerLevel(this, worldFolder);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public boolean m_7779_(GameProfile profile) {
        return profile.name().equals(owner);
    }

    // Game side: a player joins, as an operator or not, over the local client's connection or without one.
    public ServerPlayer logIn(String name, boolean operator, boolean localClient) {
        ServerPlayer player = new ServerPlayer(new GameProfile(name), operator ? 4 : 0,
                localClient ? new ServerGamePacketListenerImpl() : null);
        if (localClient) {
            Minecraft.m_91087_().f_91080_ = null;
            Minecraft.m_91087_().f_91074_ = new LocalPlayer(player, new ArrayList<>());
        }
        playerList.m_11314_().add(player);
        overworld.addFreshEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // Game side: a player (or the console, when null) types a command; returns what the source is told.
    public List<String> runCommand(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(this, player);
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (RuntimeException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
        }
        return source.feedback();
    }

    // Game side: stops the server, saving the world.
    public void stop() throws IOException {
        overworld.m_8895_().save();
    }
}

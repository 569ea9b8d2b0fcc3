/*
 * Keeps the last state packet from the server for DifficultyScreen to read, and applies it to the
 * client. A close flag shuts an open difficulty menu, an open flag makes a new one, and an open
 * menu is set again. With no menu, a non-empty message goes to chat instead.
 */
package io.github.galsario.soulrisedifficulty.client.difficulty;

import io.github.galsario.soulrisedifficulty.network.DifficultyStatePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ClientDifficultyState {
    /**
     * Null until the first packet; accept sets it before any menu is made.
     */
    private static DifficultyStatePacket latest;

    private ClientDifficultyState() {
    }

    public static DifficultyStatePacket latest() {
        return latest;
    }

    public static void accept(DifficultyStatePacket packet) {
        latest = packet;
        Minecraft minecraft = Minecraft.m_91087_();
        DifficultyScreen menu = minecraft.f_91080_ instanceof DifficultyScreen open ? open : null;
        if (packet.close() && menu != null) {
            minecraft.m_91152_(null);
            menu = null;
        }
        if (packet.open()) {
            menu = new DifficultyScreen(packet.required());
        }
        if (menu != null) {
            // Setting the menu again lays it out with the new values.
            minecraft.m_91152_(menu);
        } else if (!packet.message().isEmpty() && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237113_(packet.message()), false);
        }
    }
}

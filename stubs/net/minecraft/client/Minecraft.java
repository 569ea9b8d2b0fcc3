// Stand-in for the game: the local client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public LocalPlayer f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            // Always 320 by 240 here; the game uses the scaled window size.
            screen.init(this, 320, 240);
        }
    }

    // Game side: the player presses Esc.
    public void pressEscape() {
        if (f_91080_ != null && f_91080_.m_6913_()) {
            f_91080_.m_7379_();
        }
    }
}

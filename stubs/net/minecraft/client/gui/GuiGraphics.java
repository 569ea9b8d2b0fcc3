// Stand-in for the game: records the text a screen draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    /**
     * Font, position and colour are ignored here.
     */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(text);
    }

    public List<String> drawn() {
        return drawn;
    }
}

// Stand-in for the game: a screen with a title and buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_96543_;
    protected int f_96544_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // Game side: the client lays the screen out each time it is set.
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    public List<Button> buttons() {
        return buttons;
    }

    protected void m_7856_() {
    }

    protected Button m_142416_(Button button) {
        buttons.add(button);
        return button;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : buttons) {
            // Writes each label, bracketed when active and in parentheses when not, in place of
            // drawing the buttons.
            graphics.m_280137_(f_96547_, button.f_93623_ ? "[" + button.message() + "]" : "(" + button.message() + ")", 0, 0, 0);
        }
    }

    /**
     * Empty here; the game draws the background.
     */
    public void m_280273_(GuiGraphics graphics) {
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}

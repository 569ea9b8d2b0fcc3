// Stand-in for the game: a button, its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Button {
    public boolean f_93623_ = true;
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button m_253074_(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button m_252987_(int x, int y, int width, int height) {
        return this;
    }

    public Button m_253136_() {
        return this;
    }

    // Game side: the player clicks the button, which acts only while active.
    public void click() {
        if (f_93623_) {
            onPress.onPress(this);
        }
    }

    public String message() {
        return message.getString();
    }

    public interface OnPress {
        void onPress(Button button);
    }
}

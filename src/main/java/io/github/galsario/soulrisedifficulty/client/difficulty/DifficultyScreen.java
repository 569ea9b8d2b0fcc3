/*
 * A menu with one button per DifficultyLevel, each labelled with that level's enemy health and
 * damage percentages from the latest state packet. Pressing a button sends the level's id to the
 * server, and buttons are active only when the state lets the player manage difficulty. Drawing
 * adds the title, the current level (or a note that none is chosen) and any server message in red.
 * A required menu does not close on Esc.
 */
package io.github.galsario.soulrisedifficulty.client.difficulty;

import io.github.galsario.soulrisedifficulty.difficulty.DifficultyLevel;
import io.github.galsario.soulrisedifficulty.network.DifficultyNetwork;
import io.github.galsario.soulrisedifficulty.network.DifficultyStatePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DifficultyScreen extends Screen {
    private final boolean required;

    public DifficultyScreen(boolean required) {
        super(Component.m_237113_("SoulRise Difficulty"));
        this.required = required;
    }

    @Override
    protected void m_7856_() {
        // Read at each layout, so setting the screen again after a new packet rebuilds the labels
        // and their active state.
        DifficultyStatePacket state = ClientDifficultyState.latest();
        DifficultyLevel[] levels = DifficultyLevel.values();
        for (int index = 0; index < levels.length; index++) {
            DifficultyLevel level = levels[index];
            Button button = Button.m_253074_(Component.m_237113_(label(state, level)),
                            pressed -> DifficultyNetwork.sendDifficultySelection(level.id()))
                    .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ / 4 + index * 24, 200, 20)
                    .m_253136_();
            button.f_93623_ = state.canManage();
            this.m_142416_(button);
        }
    }

    private static String label(DifficultyStatePacket state, DifficultyLevel level) {
        // The switch covers four constants with no default, so a new level fails to compile until
        // it is added here.
        return switch (level) {
            case EASY -> label(level, state.easyHealth(), state.easyDamage());
            case NORMAL -> label(level, state.normalHealth(), state.normalDamage());
            case HIGH -> label(level, state.highHealth(), state.highDamage());
            case EXTREME -> label(level, state.extremeHealth(), state.extremeDamage());
        };
    }

    private static String label(DifficultyLevel level, int healthPercent, int damagePercent) {
        return String.format("%s: enemy HP %d%% | damage %d%%", level.displayName(), healthPercent, damagePercent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        DifficultyStatePacket state = ClientDifficultyState.latest();
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        // currentLevel is turned back into a level only when selected is set.
        graphics.m_280137_(this.f_96547_, state.selected()
                ? "Current difficulty: " + DifficultyLevel.parse(state.currentLevel()).displayName()
                : "No difficulty chosen yet", this.f_96543_ / 2, 40, 0xA0A0A0);
        if (!state.message().isEmpty()) {
            graphics.m_280137_(this.f_96547_, state.message(), this.f_96543_ / 2, this.f_96544_ - 30, 0xFF5555);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return !this.required;
    }
}

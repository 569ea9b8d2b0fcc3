/*
 * Keeps the chosen difficulty level, and whether one was ever chosen, as saved server data that
 * outlives restarts. Fresh data starts at EASY and unselected, and each setLevel call marks it as
 * chosen.
 */
package io.github.galsario.soulrisedifficulty.difficulty;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class DifficultyState extends SavedData {
    private static final String DATA_NAME = "soulrise_difficulty";
    private static final String KEY_LEVEL = "Level";
    private static final String KEY_SELECTED = "Selected";

    private DifficultyLevel level = DifficultyLevel.EASY;
    private boolean selected;

    public static DifficultyState load(CompoundTag tag) {
        DifficultyState state = new DifficultyState();
        state.level = DifficultyLevel.parse(tag.m_128461_(KEY_LEVEL));
        // Data without a selection flag counts as selected when a level was stored.
        state.selected = tag.m_128441_(KEY_SELECTED) ? tag.m_128471_(KEY_SELECTED) : tag.m_128441_(KEY_LEVEL);
        return state;
    }

    public static DifficultyState get(MinecraftServer server) {
        // Existing data is read through load; otherwise the no-argument constructor supplies the
        // defaults.
        return server.m_129783_().m_8895_().m_164861_(DifficultyState::load, DifficultyState::new, DATA_NAME);
    }

    public DifficultyLevel level() {
        return level;
    }

    public boolean selected() {
        return selected;
    }

    public void setLevel(DifficultyLevel level) {
        // Re-applying the current level still counts as a change while the flag is unset, because
        // it sets selected; only a real change marks the data dirty for saving.
        boolean changed = this.level != level || !selected;
        this.level = level;
        this.selected = true;
        if (changed) {
            this.m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Both keys are always written, so load takes the selected flag as stored.
        tag.m_128359_(KEY_LEVEL, level.id());
        tag.m_128379_(KEY_SELECTED, selected);
        return tag;
    }
}

// Stand-in for the game: data a world keeps in its folder.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public void m_77762_() {
        dirty = true;
    }

    public abstract CompoundTag m_7176_(CompoundTag tag);

    // Game side: the storage writes dirty data and marks it clean.
    public boolean isDirty() {
        return dirty;
    }

    public void setClean() {
        dirty = false;
    }
}

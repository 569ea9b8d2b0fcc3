// Stand-in for the game: NBT compound data.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;

public final class CompoundTag implements Serializable {
    /**
     * Another numeric type reads as the default here; Minecraft converts between numeric tags.
     */
    private final HashMap<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean flag && flag;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer number ? number : 0;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }
}

// Stand-in for the game: an entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private double x;
    private double y;
    private double z;

    /**
     * Minecraft's Entity gets its level in its constructor; here the level stays null until
     * setLevel.
     */
    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // Game side: the level puts the entity in itself; the game moves it.
    public void setLevel(Level level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

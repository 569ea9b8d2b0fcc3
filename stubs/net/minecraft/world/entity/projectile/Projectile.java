// Stand-in for the game: a projectile and who shot it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(EntityType<?> type, Entity owner) {
        super(type);
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }
}

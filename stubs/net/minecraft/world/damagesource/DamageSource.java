// Stand-in for the game: m_7640_ is the direct entity (an arrow), m_7639_ the causing one (its shooter).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7640_, Entity m_7639_) {
}

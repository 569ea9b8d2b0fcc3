// Stand-in for the game: a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private float health;

    public LivingEntity(EntityType<?> type, double maxHealth) {
        super(type);
        this.maxHealth = new AttributeInstance(maxHealth);
        this.health = (float) maxHealth;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Only maximum health exists here; any other attribute gives null.
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    public float m_21233_() {
        return (float) maxHealth.m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public boolean m_6084_() {
        return health > 0.0F;
    }

    // Game side: the entity is hurt; Forge's handlers may change the amount before it is taken from health.
    public float hurt(DamageSource source, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        // No armour or invulnerability here; the damage event's amount goes straight off health.
        m_21153_(health - event.getAmount());
        return event.getAmount();
    }
}

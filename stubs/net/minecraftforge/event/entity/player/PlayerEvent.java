// Stand-in for the game: player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;

public final class PlayerEvent {
    private PlayerEvent() {
    }

    // Posted when a player has joined the server.
    public record PlayerLoggedInEvent(LivingEntity getEntity) {
    }
}

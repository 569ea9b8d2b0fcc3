// Stand-in for the game: the names of Minecraft's registries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceLocation f_256939_ = new ResourceLocation("minecraft", "entity_type");

    private Registries() {
    }
}

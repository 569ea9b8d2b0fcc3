// Stand-in for the game: an entity type, with its mob category and the tags data puts it in.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class EntityType<T> {
    private final MobCategory category;
    private final List<ResourceLocation> tags;

    public EntityType(MobCategory category, ResourceLocation... tags) {
        this.category = category;
        this.tags = List.of(tags);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag.location());
    }

    public MobCategory m_20674_() {
        return category;
    }
}

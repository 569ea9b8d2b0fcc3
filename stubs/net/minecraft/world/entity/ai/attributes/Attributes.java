// Stand-in for the game: the attributes that the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute();

    private Attributes() {
    }
}

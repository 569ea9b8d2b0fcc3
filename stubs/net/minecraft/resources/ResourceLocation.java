// Stand-in for the game: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
}

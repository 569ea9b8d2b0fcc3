// Stand-in for the game: the client's font.
package net.minecraft.client.gui;

public final class Font {
}

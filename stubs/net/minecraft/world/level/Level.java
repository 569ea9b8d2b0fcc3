// Stand-in for the game: a level.
package net.minecraft.world.level;

public abstract class Level {
}

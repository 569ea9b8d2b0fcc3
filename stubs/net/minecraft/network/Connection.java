// Stand-in for the game: the local client's connection.
package net.minecraft.network;

public final class Connection {
    public boolean m_129536_() {
        return true;
    }
}

// Stand-in for the Bukkit API's Chunk (the host's interface).
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();

    World getWorld();
}

// Stand-in for the Bukkit API's World (the host's interface).
package org.bukkit;

public interface World {
    String getName();

    boolean isChunkLoaded(int x, int z);

    Chunk getChunkAt(int x, int z);
}

// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R3.CraftWorld: a Bukkit world backed by a server world.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    private final WorldServer world = new WorldServer();

    public WorldServer getHandle() {
        return world;
    }

    // The stand-in world holds no tile entities.
    public TileEntity getTileEntityAt(int x, int y, int z) {
        return null;
    }
}

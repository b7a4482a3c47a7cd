// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_15_R1.CraftWorld: a Bukkit world backed by a server world.
package org.bukkit.craftbukkit.v1_15_R1;

import net.minecraft.server.v1_15_R1.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    private final WorldServer world = new WorldServer();

    public WorldServer getHandle() {
        return world;
    }
}

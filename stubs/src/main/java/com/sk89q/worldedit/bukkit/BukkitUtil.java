// Stand-in for WorldEdit's BukkitUtil (WorldEdit 6 API): converts Bukkit worlds and locations.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.world.World;

public final class BukkitUtil {
    private BukkitUtil() {
    }

    public static World getLocalWorld(org.bukkit.World world) {
        return new BukkitWorld(world);
    }

    public static Vector toVector(org.bukkit.Location location) {
        return new Vector(location.getX(), location.getY(), location.getZ());
    }
}

// Stand-in for WorldEdit's Location (WorldEdit 7 API): a point in a world.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.world.World;

/**
 * Has no yaw, pitch or raw coordinate getters, unlike WorldEdit's Location.
 */
public class Location {
    private final World extent;
    private final double x;
    private final double y;
    private final double z;

    public Location(World extent, double x, double y, double z) {
        this.extent = extent;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getExtent() {
        return extent;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}

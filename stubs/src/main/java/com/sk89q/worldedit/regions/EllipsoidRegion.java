// Stand-in for WorldEdit's EllipsoidRegion (WorldEdit 6 and 7 API): an ellipsoid around a centre; the stand-in keeps only what its size needs.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.world.World;

public class EllipsoidRegion implements Region {
    private final World world;
    private final double radiusX;
    private final double radiusY;
    private final double radiusZ;

    public EllipsoidRegion(World world, BlockVector3 center, Vector3 radius) {
        this(world, radius.getX(), radius.getY(), radius.getZ());
    }

    public EllipsoidRegion(World world, Vector center, Vector radius) {
        this(world, radius.getX(), radius.getY(), radius.getZ());
    }

    private EllipsoidRegion(World world, double radiusX, double radiusY, double radiusZ) {
        this.world = world;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
    }

    @Override
    public World getWorld() {
        return world;
    }

    /**
     * The ellipsoid's volume, rounded down.
     */
    @Override
    public int getArea() {
        return (int) Math.floor(4.0 / 3.0 * Math.PI * radiusX * radiusY * radiusZ);
    }
}

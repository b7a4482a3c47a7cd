// Stand-in for WorldEdit's Vector3 (WorldEdit 7 API): an immutable point or size in doubles.
package com.sk89q.worldedit.math;

public final class Vector3 {
    private final double x;
    private final double y;
    private final double z;

    private Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 at(double x, double y, double z) {
        return new Vector3(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}

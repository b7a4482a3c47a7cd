// Stand-in for PlotSquared's Location (PlotSquared 5 API): a block in a world known by its name.
package com.plotsquared.core.location;

import com.plotsquared.core.plot.PlotArea;

public class Location {
    private final String world;
    private final int x;
    private final int y;
    private final int z;

    public Location(String world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public PlotArea getPlotArea() {
        return PlotArea.getArea(world);
    }
}

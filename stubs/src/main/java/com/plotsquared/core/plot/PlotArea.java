// Stand-in for PlotSquared's PlotArea (PlotSquared 5 API): the plots of one world, with a registry of the areas by world name.
package com.plotsquared.core.plot;

import com.plotsquared.core.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlotArea {
    private static final Map<String, PlotArea> AREAS = new HashMap<>();

    private final String worldName;
    private final List<Plot> plots = new ArrayList<>();

    public PlotArea(String worldName) {
        this.worldName = worldName;
    }

    public static void register(PlotArea area) {
        AREAS.put(area.worldName, area);
    }

    public static PlotArea getArea(String worldName) {
        return AREAS.get(worldName);
    }

    public void addPlot(Plot plot) {
        plots.add(plot);
    }

    /**
     * Returns null unless a plot given to addPlot holds the point, the first one added winning;
     * PlotSquared also finds plots nobody has claimed.
     */
    public Plot getPlot(Location location) {
        for (Plot plot : plots) {
            Location bottom = plot.getBottomAbs();
            Location top = plot.getTopAbs();
            if (location.getX() >= bottom.getX() && location.getX() <= top.getX()
                    && location.getY() >= bottom.getY() && location.getY() <= top.getY()
                    && location.getZ() >= bottom.getZ() && location.getZ() <= top.getZ()) {
                return plot;
            }
        }
        return null;
    }
}

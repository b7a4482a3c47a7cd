// Stand-in for PlotSquared's BukkitUtil (PlotSquared 5 API): converts Bukkit locations.
package com.plotsquared.bukkit.util;

import com.plotsquared.core.location.Location;

public final class BukkitUtil {
    private BukkitUtil() {
    }

    public static Location getLocation(org.bukkit.Location location) {
        return new Location(location.getWorld().getName(), location.getBlockX(), location.getBlockY(),
                location.getBlockZ());
    }
}

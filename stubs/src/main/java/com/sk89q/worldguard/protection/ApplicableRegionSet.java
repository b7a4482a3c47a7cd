// Stand-in for WorldGuard's ApplicableRegionSet (WorldGuard 6 and 7 API): the regions that hold a point.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    /**
     * True when no region holds the point or the player is a member of one that does.
     */
    public boolean isOpenTo(UUID player) {
        if (regions.isEmpty()) {
            return true;
        }
        for (ProtectedRegion region : regions) {
            if (region.isMember(player)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return regions.iterator();
    }
}

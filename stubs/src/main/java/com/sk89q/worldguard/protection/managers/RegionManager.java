// Stand-in for WorldGuard's RegionManager (WorldGuard 6 and 7 API): the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Appends even when the id is already in use; WorldGuard replaces the region that has the same
     * id.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        return regionsAt(position.getX(), position.getY(), position.getZ());
    }

    public ApplicableRegionSet getApplicableRegions(Vector position) {
        return regionsAt(position.getBlockX(), position.getBlockY(), position.getBlockZ());
    }

    public List<String> getApplicableRegionsIDs(BlockVector3 position) {
        return idsOf(getApplicableRegions(position));
    }

    public List<String> getApplicableRegionsIDs(Vector position) {
        return idsOf(getApplicableRegions(position));
    }

    /**
     * Keeps regions in the order added, with no global region, which WorldGuard's result set
     * includes.
     */
    private ApplicableRegionSet regionsAt(int x, int y, int z) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(x, y, z)) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found);
    }

    private static List<String> idsOf(ApplicableRegionSet set) {
        List<String> ids = new ArrayList<>();
        for (ProtectedRegion region : set) {
            ids.add(region.getId());
        }
        return ids;
    }
}

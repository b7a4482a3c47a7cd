// Stand-in for WorldGuard's ProtectedRegion (WorldGuard 6 and 7 API): a named box with a priority and members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.math.BlockVector3;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ProtectedRegion {
    private final String id;
    private final BlockVector min;
    private final BlockVector max;
    private final Set<UUID> members = new HashSet<>();
    /**
     * Stored and returned but read by no query here, whereas WorldGuard ranks overlapping regions
     * by it.
     */
    private int priority;

    public ProtectedRegion(String id, BlockVector3 pt1, BlockVector3 pt2) {
        this.id = id;
        this.min = new BlockVector(Math.min(pt1.getX(), pt2.getX()), Math.min(pt1.getY(), pt2.getY()),
                Math.min(pt1.getZ(), pt2.getZ()));
        this.max = new BlockVector(Math.max(pt1.getX(), pt2.getX()), Math.max(pt1.getY(), pt2.getY()),
                Math.max(pt1.getZ(), pt2.getZ()));
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public BlockVector getMinimumPoint() {
        return min;
    }

    public BlockVector getMaximumPoint() {
        return max;
    }

    public boolean contains(int x, int y, int z) {
        return x >= min.getX() && x <= max.getX()
                && y >= min.getY() && y <= max.getY()
                && z >= min.getZ() && z <= max.getZ();
    }

    /**
     * Adds a member; the stand-in makes no difference between members and owners.
     */
    public void addMember(UUID player) {
        members.add(player);
    }

    /**
     * Ignores parent regions, whose members WorldGuard also counts.
     */
    public boolean isMember(UUID player) {
        return members.contains(player);
    }
}

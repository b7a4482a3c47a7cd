// Stand-in for PlotSquared's Plot (PlotSquared 5 API): a box with owners and members.
package com.plotsquared.core.plot;

import com.plotsquared.core.location.Location;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Plot {
    private final Location bottom;
    private final Location top;
    private final Set<UUID> owners = new HashSet<>();
    private final Set<UUID> members = new HashSet<>();

    public Plot(Location bottom, Location top) {
        this.bottom = bottom;
        this.top = top;
    }

    public void addOwner(UUID player) {
        owners.add(player);
    }

    public void addMember(UUID player) {
        members.add(player);
    }

    public Set<UUID> getOwners() {
        return Collections.unmodifiableSet(owners);
    }

    public Set<UUID> getMembers() {
        return Collections.unmodifiableSet(members);
    }

    /**
     * True for owners and members.
     */
    public boolean isAdded(UUID player) {
        return owners.contains(player) || members.contains(player);
    }

    /**
     * The stand-in merges no plots, so a plot is connected only to itself.
     */
    public Set<Plot> getConnectedPlots() {
        return Collections.singleton(this);
    }

    public Location getBottomAbs() {
        return bottom;
    }

    public Location getTopAbs() {
        return top;
    }
}

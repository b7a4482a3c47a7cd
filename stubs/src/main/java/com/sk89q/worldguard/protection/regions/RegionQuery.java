// Stand-in for WorldGuard's RegionQuery (WorldGuard 7 API): allows where no region holds the point or the player is a member of one that does; the flags are not looked at.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        BlockVector3 position = BlockVector3.at(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        return container.get(location.getExtent()).getApplicableRegions(position).isOpenTo(player.getUniqueId());
    }

    public boolean testBuild(Location location, LocalPlayer player, StateFlag... flags) {
        return testState(location, player, flags);
    }
}

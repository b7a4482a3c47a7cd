// Stand-in for WorldGuard's RegionQuery (WorldGuard 6 API): allows where no region holds the point or the player is a member of one that does; the flags are not looked at.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldguard.protection.flags.StateFlag;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    public boolean testState(Location location, Player player, StateFlag... flags) {
        return container.get(location.getWorld()).getApplicableRegions(BukkitUtil.toVector(location))
                .isOpenTo(player.getUniqueId());
    }
}

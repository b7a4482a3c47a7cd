// Stand-in for WorldGuard's WorldGuardPlugin (WorldGuard 6 and 7 API): the plug-in's main class.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final RegionContainer regionContainer = new RegionContainer();

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player);
    }

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }

    /**
     * Never null here, as an empty manager is made on first use; WorldGuard gives null where
     * region support is off.
     */
    public RegionManager getRegionManager(World world) {
        return regionContainer.get(world);
    }
}

// Stand-in for CraftBukkit's server (the host): no players, its plug-ins and a scheduler. Its
// version is the system property bukkit.version, or a 1.15 version when that is not set.
package org.bukkit.craftbukkit;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.craftbukkit.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class CraftServer implements Server {
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();

    @Override
    public String getBukkitVersion() {
        return System.getProperty("bukkit.version", "1.15.2-R0.1-SNAPSHOT");
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.emptyList();
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return new OfflinePlayer[0];
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}

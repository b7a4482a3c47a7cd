// Stand-in for the Bukkit API's PluginManager (the host's interface).
package org.bukkit.plugin;

public interface PluginManager {
    Plugin getPlugin(String name);

    boolean isPluginEnabled(String name);
}

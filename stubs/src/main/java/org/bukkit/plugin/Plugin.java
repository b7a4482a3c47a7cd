// Stand-in for the Bukkit API's Plugin (the host's interface).
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    void reloadConfig();

    boolean isEnabled();

    void onEnable();

    String getName();
}

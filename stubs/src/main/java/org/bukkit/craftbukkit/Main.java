// The example that plays the host (a stand-in for the server's start): loads the plug-in jar
// given as the first argument, enables it and stops.
package org.bukkit.craftbukkit;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class Main {
    private static final Logger LOGGER = LogManager.getLogger("Minecraft");

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        LOGGER.info("This server is running the stand-in host (version {})", server.getBukkitVersion());
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        LOGGER.info("Stopping server");
    }
}

// Stand-in for the Bukkit API's SimplePluginManager (the host's class): loads a plug-in from its
// jar's plugin.yml and enables it, logging what onEnable throws as Bukkit does.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps loaded plug-ins by name, loading each through its own class loader.
 */
public final class SimplePluginManager implements PluginManager {
    private static final Logger LOGGER = LogManager.getLogger("Minecraft");

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    /**
     * Reads plugin.yml from the jar (or classes folder) and creates the main class it names.
     */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()},
                SimplePluginManager.class.getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new InvalidDescriptionException(file + " has no plugin.yml");
        }
        PluginDescriptionFile description;
        try (Reader reader = new InputStreamReader(descriptionUrl.openStream(), StandardCharsets.UTF_8)) {
            description = new PluginDescriptionFile(reader);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(file.getAbsoluteFile().getParentFile(), description.getName()));
        plugins.put(description.getName(), plugin);
        LOGGER.info("[{}] Loading {} v{}", description.getName(), description.getName(), description.getVersion());
        return plugin;
    }

    /**
     * Unlike Bukkit's manager, which skips a plug-in that is already enabled, this stub checks
     * nothing, so a second call runs onEnable again.
     */
    public void enablePlugin(Plugin plugin) {
        LOGGER.info("[{}] Enabling {} v{}", plugin.getName(), plugin.getName(), plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
            plugin.onEnable();
        } catch (Throwable ex) {
            LOGGER.error("Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", ex);
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }
}

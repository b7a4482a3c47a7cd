// Stand-in for the Bukkit API's ConfigurationSection (the host's interface): values under
// dot-separated paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only a few of Bukkit's read methods are here, and there are no setters.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Object get(String path);

    boolean isSet(String path);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    String getString(String path, String def);

    boolean isString(String path);

    boolean getBoolean(String path, boolean def);

    int getInt(String path, int def);

    boolean isList(String path);

    List<String> getStringList(String path);

    List<Map<?, ?>> getMapList(String path);
}

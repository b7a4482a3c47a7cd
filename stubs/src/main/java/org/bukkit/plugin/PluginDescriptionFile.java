// Stand-in for the Bukkit API's PluginDescriptionFile (the host's class): a plugin.yml, read
// through the stand-in YamlConfiguration.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads only name, main, version and commands from a plugin.yml, unlike Bukkit's class, which also
 * rejects names with invalid characters and reads keys such as depend and authors.
 */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(reader);
        name = yaml.getString("name");
        main = yaml.getString("main");
        version = yaml.getString("version");
        if (name == null || main == null || version == null) {
            throw new InvalidDescriptionException("name, main and version must be set");
        }
        Object section = yaml.get("commands");
        if (section instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
                Object properties = entry.getValue();
                commands.put((String) entry.getKey(),
                        properties instanceof Map ? (Map<String, Object>) properties : new LinkedHashMap<>());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}

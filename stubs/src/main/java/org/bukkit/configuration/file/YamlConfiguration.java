// Stand-in for the Bukkit API's YamlConfiguration (the host's class): SnakeYAML parses the text,
// and its maps become the sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /**
     * Reads the YAML text; text that is not a YAML map leaves the configuration empty.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                config.map.putAll(toSection((Map<?, ?>) root));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Reads a file; a missing or unreadable file leaves the configuration empty.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            e.printStackTrace();
            return new YamlConfiguration();
        }
    }

    // YAML keys may be numbers or booleans; section paths are strings.
    private static Map<String, Object> toSection(Map<?, ?> yaml) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : yaml.entrySet()) {
            section.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
        }
        return section;
    }

    private static Object toValue(Object value) {
        if (value instanceof Map) {
            return toSection((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(element instanceof Map ? toSection((Map<?, ?>) element) : element);
            }
            return list;
        }
        return value;
    }
}

package com.welvinia.bottlerecycling.core.util.version;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Reads the running server's version, such as "1.15.2" from "1.15.2-R0.1-SNAPSHOT", and compares
 * dotted versions part by part.
 */
public class ServerVersion {

    public static String getVersion() {
        String version = Bukkit.getBukkitVersion();
        int end = version.indexOf('-');
        return end < 0 ? version : version.substring(0, end);
    }

    public static boolean isVersion(int major, int minor) {
        int[] parts = parse(getVersion());
        return parts.length > 1 && parts[0] == major && parts[1] == minor;
    }

    /**
     * Whether the plug-in's version is the given one or, unless exact, a later one.
     */
    public static boolean checkVersion(Plugin plugin, String version, boolean exact) {
        int compared = compare(parse(plugin.getDescription().getVersion()), parse(version));
        return exact ? compared == 0 : compared >= 0;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(i < a.length ? a[i] : 0, i < b.length ? b[i] : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    // Each dotted part's leading digits; a part without any counts as 0.
    private static int[] parse(String version) {
        String[] parts = version.split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }
}

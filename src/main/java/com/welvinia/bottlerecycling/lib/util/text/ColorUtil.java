package com.welvinia.bottlerecycling.lib.util.text;

import org.bukkit.ChatColor;

public class ColorUtil {

    /**
     * Translates the '&' colour codes of the text; null stays null.
     */
    public static String colorize(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}

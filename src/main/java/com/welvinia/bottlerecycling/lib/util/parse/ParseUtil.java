package com.welvinia.bottlerecycling.lib.util.parse;

import java.util.Locale;

import org.bukkit.Sound;

public class ParseUtil {

    /**
     * The Sound of that name in any case, or null for null or an unknown name.
     */
    public static Sound parseSound(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Sound.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

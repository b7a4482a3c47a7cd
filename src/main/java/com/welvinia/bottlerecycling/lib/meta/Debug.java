package com.welvinia.bottlerecycling.lib.meta;

/**
 * Debug output of a class for a topic is on when the system property "<class name>.<topic>" is
 * "true".
 */
public class Debug {

    public static boolean isEnabled(Class<?> owner, String topic) {
        return Boolean.getBoolean(owner.getName() + '.' + topic);
    }
}

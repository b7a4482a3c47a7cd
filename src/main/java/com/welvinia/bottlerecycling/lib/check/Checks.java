/*
 * Argument checks that throw with the caller's message; notNull throws a NullPointerException for
 * null.
 */
package com.welvinia.bottlerecycling.lib.check;

public class Checks {

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

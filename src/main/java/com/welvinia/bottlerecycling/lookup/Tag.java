package com.welvinia.bottlerecycling.lookup;

/**
 * An NBT tag holding one value. The static flag is shared by every tag class: null until update
 * sets it.
 */
public abstract class Tag<T> {
    private static String current;

    public abstract T getValue();

    public abstract TagType getType();

    public static String current() {
        return current;
    }

    public static void update(String value) {
        current = value;
    }
}

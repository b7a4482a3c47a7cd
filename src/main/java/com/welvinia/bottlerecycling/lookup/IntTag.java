/*
 * An NBT int tag; getValue boxes the int for the generic Tag API, while asInt returns it unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class IntTag extends Tag<Integer> {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public int asInt() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.INT;
    }
}

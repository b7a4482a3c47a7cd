/*
 * An NBT short tag; getValue boxes the short for the generic Tag API, while asShort returns it
 * unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class ShortTag extends Tag<Short> {
    private final short value;

    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    public Short getValue() {
        return value;
    }

    public short asShort() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.SHORT;
    }
}

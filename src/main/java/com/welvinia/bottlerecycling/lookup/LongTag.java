/*
 * An NBT long tag; getValue boxes the long for the generic Tag API, while asLong returns it
 * unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class LongTag extends Tag<Long> {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public Long getValue() {
        return value;
    }

    public long asLong() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.LONG;
    }
}

/*
 * An NBT float tag; getValue boxes the float for the generic Tag API, while asFloat returns it
 * unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class FloatTag extends Tag<Float> {
    private final float value;

    public FloatTag(float value) {
        this.value = value;
    }

    @Override
    public Float getValue() {
        return value;
    }

    public float asFloat() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.FLOAT;
    }
}

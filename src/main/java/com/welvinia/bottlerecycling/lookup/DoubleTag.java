/*
 * An NBT double tag; getValue boxes the double for the generic Tag API, while asDouble returns it
 * unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class DoubleTag extends Tag<Double> {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public Double getValue() {
        return value;
    }

    public double asDouble() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.DOUBLE;
    }
}

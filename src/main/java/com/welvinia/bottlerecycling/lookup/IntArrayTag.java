/*
 * An NBT int array tag; getValue hands out the stored array itself, so changes to it show in the
 * tag.
 */
package com.welvinia.bottlerecycling.lookup;

public class IntArrayTag extends Tag<int[]> {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    @Override
    public int[] getValue() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.INT_ARRAY;
    }
}

/*
 * An NBT byte tag; getValue boxes the byte for the generic Tag API, while asByte returns it
 * unboxed.
 */
package com.welvinia.bottlerecycling.lookup;

public class ByteTag extends Tag<Byte> {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public Byte getValue() {
        return value;
    }

    public byte asByte() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.BYTE;
    }
}

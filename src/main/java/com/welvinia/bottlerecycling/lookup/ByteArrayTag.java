/*
 * An NBT tag holding a byte array; getValue hands out the stored array itself, so changes to it
 * show in the tag.
 */
package com.welvinia.bottlerecycling.lookup;

public class ByteArrayTag extends Tag<byte[]> {
    private final byte[] value;

    public ByteArrayTag(byte[] value) {
        this.value = value;
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.BYTE_ARRAY;
    }
}

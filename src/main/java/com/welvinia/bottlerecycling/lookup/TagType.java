package com.welvinia.bottlerecycling.lookup;

/**
 * The NBT tag types in the order of their ids, so that values()[id] gives the type of an id.
 */
public enum TagType {
    END(Tag.class),
    BYTE(ByteTag.class),
    SHORT(ShortTag.class),
    INT(IntTag.class),
    LONG(LongTag.class),
    FLOAT(FloatTag.class),
    DOUBLE(DoubleTag.class),
    BYTE_ARRAY(ByteArrayTag.class),
    STRING(StringTag.class),
    LIST(ListTag.class),
    COMPOUND(CompoundTag.class),
    INT_ARRAY(IntArrayTag.class);

    private final Class<? extends Tag> tagClass;

    TagType(Class<? extends Tag> tagClass) {
        this.tagClass = tagClass;
    }

    public Class<? extends Tag> getTagClass() {
        return tagClass;
    }
}

/*
 * Holds named NBT tags in a map and gives typed getters and setters over it. Each setter wraps the
 * value in its tag class and replaces any entry with that key. Each typed getter goes through the
 * private get, which checks the entry's class, so a missing key, a null entry or an entry of
 * another type all give the default.
 */
package com.welvinia.bottlerecycling.lookup;

import java.util.HashMap;
import java.util.Map;

/**
 * Named tags. A typed getter answers the entry's value when the entry has that type, and else a
 * default: zero for numbers, an empty array for arrays, null for the rest.
 */
public class CompoundTag extends Tag<Map<String, Tag>> {
    private final Map<String, Tag> value;

    /**
     * Starts with an empty HashMap; the other constructor keeps the given map itself, so later
     * puts show in the caller's map.
     */
    public CompoundTag() {
        this(new HashMap<>());
    }

    public CompoundTag(Map<String, Tag> value) {
        this.value = value;
    }

    @Override
    public Map<String, Tag> getValue() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.COMPOUND;
    }

    public boolean hasKey(String key) {
        return value.containsKey(key);
    }

    public void remove(String key) {
        value.remove(key);
    }

    /**
     * isInstance is false for null, so a missing key needs no check of its own; for example,
     * getInt on a key holding a ShortTag answers 0, not the short.
     */
    private <V> V get(String key, Class<? extends Tag<V>> type, V def) {
        Tag tag = value.get(key);
        return type.isInstance(tag) ? type.cast(tag).getValue() : def;
    }

    public byte getByte(String key) {
        // The default must be a Byte to match ByteTag's value type, since a plain 0 would box to
        // an Integer.
        return get(key, ByteTag.class, (byte) 0);
    }

    public void setByte(String key, byte b) {
        value.put(key, new ByteTag(b));
    }

    public short getShort(String key) {
        return get(key, ShortTag.class, (short) 0);
    }

    public void setShort(String key, short s) {
        value.put(key, new ShortTag(s));
    }

    public int getInt(String key) {
        return get(key, IntTag.class, 0);
    }

    public void setInt(String key, int i) {
        value.put(key, new IntTag(i));
    }

    public long getLong(String key) {
        return get(key, LongTag.class, 0L);
    }

    public void setLong(String key, long l) {
        value.put(key, new LongTag(l));
    }

    public float getFloat(String key) {
        return get(key, FloatTag.class, 0f);
    }

    public void setFloat(String key, float f) {
        value.put(key, new FloatTag(f));
    }

    public double getDouble(String key) {
        return get(key, DoubleTag.class, 0d);
    }

    public void setDouble(String key, double d) {
        value.put(key, new DoubleTag(d));
    }

    public String getString(String key) {
        // Because null is the default, a null answer does not tell a missing key from a StringTag
        // holding null.
        return get(key, StringTag.class, null);
    }

    public void setString(String key, String s) {
        value.put(key, new StringTag(s));
    }

    public byte[] getByteArray(String key) {
        // A new empty array is made on each call that misses.
        return get(key, ByteArrayTag.class, new byte[0]);
    }

    public void setByteArray(String key, byte[] bytes) {
        value.put(key, new ByteArrayTag(bytes));
    }

    public int[] getIntArray(String key) {
        return get(key, IntArrayTag.class, new int[0]);
    }

    public void setIntArray(String key, int[] ints) {
        value.put(key, new IntArrayTag(ints));
    }

    /**
     * Answers the stored compound itself, so changes to it change this compound.
     */
    public CompoundTag getCompound(String key) {
        Tag tag = value.get(key);
        return tag instanceof CompoundTag ? (CompoundTag) tag : null;
    }

    /**
     * A null compound is stored as a null entry: hasKey then reports true while getCompound
     * answers null.
     */
    public void setCompound(String key, CompoundTag compound) {
        value.put(key, compound);
    }

    public ListTag getList(String key) {
        Tag tag = value.get(key);
        return tag instanceof ListTag ? (ListTag) tag : null;
    }

    public void setList(String key, ListTag list) {
        value.put(key, list);
    }
}

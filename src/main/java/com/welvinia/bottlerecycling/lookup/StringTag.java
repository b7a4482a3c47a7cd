/*
 * An NBT string tag; its value may be null, since the constructor stores whatever it is given.
 */
package com.welvinia.bottlerecycling.lookup;

public class StringTag extends Tag<String> {
    private final String value;

    public StringTag(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public TagType getType() {
        return TagType.STRING;
    }
}

package com.welvinia.bottlerecycling.lookup;

/**
 * A list of tags of one type. The elements array is the element type's own array class, so it can
 * be cast to, for example, StringTag[]. The static flag is a counter shared by all lists.
 */
public class ListTag extends Tag<Tag[]> {
    private static int flag;

    private final TagType elementType;
    private final Tag[] elements;

    public ListTag(TagType elementType, Tag[] elements) {
        this.elementType = elementType;
        this.elements = elements;
    }

    @Override
    public Tag[] getValue() {
        return elements;
    }

    public Tag[] getElements() {
        return elements;
    }

    public TagType getElementType() {
        return elementType;
    }

    public int size() {
        return elements.length;
    }

    @Override
    public TagType getType() {
        return TagType.LIST;
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int value) {
        flag = value;
    }
}

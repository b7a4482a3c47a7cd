// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTTagList (NMS): a list tag.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> elements = new ArrayList<>();

    public void add(NBTBase element) {
        elements.add(element);
    }

    public int size() {
        return elements.size();
    }

    public NBTBase get(int index) {
        return elements.get(index);
    }

    // The element type id: that of the first element, 0 (END) when the list is empty.
    public int a_() {
        return elements.isEmpty() ? 0 : elements.get(0).getTypeId();
    }

    @Override
    public byte getTypeId() {
        return 9;
    }
}

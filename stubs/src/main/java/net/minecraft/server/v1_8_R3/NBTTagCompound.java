// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagCompound (NMS): a compound tag mapping names to tags.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> entries = new HashMap<>();

    public void set(String key, NBTBase value) {
        entries.put(key, value);
    }

    // Copies this compound's entries into another one; the stand-ins that save what they hold use it.
    void copyTo(NBTTagCompound target) {
        target.entries.putAll(entries);
    }

    @Override
    public byte getTypeId() {
        return 10;
    }
}

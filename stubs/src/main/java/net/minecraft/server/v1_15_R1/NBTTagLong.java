// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagLong (NMS): a long tag.
package net.minecraft.server.v1_15_R1;

public class NBTTagLong extends NBTBase {
    private final long value;

    private NBTTagLong(long value) {
        this.value = value;
    }

    public static NBTTagLong a(long value) {
        return new NBTTagLong(value);
    }

    public long asLong() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 4;
    }
}

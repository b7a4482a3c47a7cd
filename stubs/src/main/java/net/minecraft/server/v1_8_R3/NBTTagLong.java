// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagLong (NMS): a long tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagLong extends NBTBase {
    private final long value;

    public NBTTagLong(long value) {
        this.value = value;
    }

    public long c() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 4;
    }
}

// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagShort (NMS): a short tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagShort extends NBTBase {
    private final short value;

    public NBTTagShort(short value) {
        this.value = value;
    }

    public short e() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 2;
    }
}

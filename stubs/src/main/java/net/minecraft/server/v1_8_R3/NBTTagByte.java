// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagByte (NMS): a byte tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagByte extends NBTBase {
    private final byte value;

    public NBTTagByte(byte value) {
        this.value = value;
    }

    public byte f() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 1;
    }
}

// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTTagByte (NMS): a byte tag.
package net.minecraft.server.v1_14_R1;

public class NBTTagByte extends NBTBase {
    private final byte value;

    public NBTTagByte(byte value) {
        this.value = value;
    }

    public byte asByte() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 1;
    }
}

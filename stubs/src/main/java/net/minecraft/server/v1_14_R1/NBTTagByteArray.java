// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTTagByteArray (NMS): a byte array tag.
package net.minecraft.server.v1_14_R1;

public class NBTTagByteArray extends NBTBase {
    private final byte[] value;

    public NBTTagByteArray(byte[] value) {
        this.value = value;
    }

    public byte[] getBytes() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 7;
    }
}

// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagByte (NMS): a byte tag.
package net.minecraft.server.v1_15_R1;

public class NBTTagByte extends NBTBase {
    private final byte value;

    private NBTTagByte(byte value) {
        this.value = value;
    }

    public static NBTTagByte a(byte value) {
        return new NBTTagByte(value);
    }

    public byte asByte() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 1;
    }
}

// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagInt (NMS): an int tag.
package net.minecraft.server.v1_15_R1;

public class NBTTagInt extends NBTBase {
    private final int value;

    private NBTTagInt(int value) {
        this.value = value;
    }

    public static NBTTagInt a(int value) {
        return new NBTTagInt(value);
    }

    public int asInt() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 3;
    }
}

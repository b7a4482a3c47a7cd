// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTTagInt (NMS): an int tag.
package net.minecraft.server.v1_14_R1;

public class NBTTagInt extends NBTBase {
    private final int value;

    public NBTTagInt(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 3;
    }
}

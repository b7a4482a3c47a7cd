// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagIntArray (NMS): an int array tag.
package net.minecraft.server.v1_15_R1;

public class NBTTagIntArray extends NBTBase {
    private final int[] value;

    public NBTTagIntArray(int[] value) {
        this.value = value;
    }

    public int[] getInts() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 11;
    }
}

// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagFloat (NMS): a float tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagFloat extends NBTBase {
    private final float value;

    public NBTTagFloat(float value) {
        this.value = value;
    }

    public float h() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 5;
    }
}

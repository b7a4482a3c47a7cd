// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTTagString (NMS): a string tag.
package net.minecraft.server.v1_14_R1;

public class NBTTagString extends NBTBase {
    private final String value;

    public NBTTagString(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }
}

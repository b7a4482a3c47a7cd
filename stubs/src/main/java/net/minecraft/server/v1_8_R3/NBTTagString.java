// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTTagString (NMS): a string tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagString extends NBTBase {
    private final String value;

    public NBTTagString(String value) {
        this.value = value;
    }

    public String a_() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }
}

// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagString (NMS): a string tag.
package net.minecraft.server.v1_15_R1;

/**
 * Unlike the server's tag, this one has no equals or toString, so two tags of equal value are not
 * equal.
 */
public class NBTTagString extends NBTBase {
    private final String value;

    private NBTTagString(String value) {
        this.value = value;
    }

    public static NBTTagString a(String value) {
        return new NBTTagString(value);
    }

    public String asString() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }
}

// Stand-in for the server's net.minecraft.server.v1_15_R1.NBTTagDouble (NMS): a double tag.
package net.minecraft.server.v1_15_R1;

/**
 * Unlike the server's tag, this one has no equals or toString, so two tags of equal value are not
 * equal.
 */
public class NBTTagDouble extends NBTBase {
    private final double value;

    private NBTTagDouble(double value) {
        this.value = value;
    }

    public static NBTTagDouble a(double value) {
        return new NBTTagDouble(value);
    }

    public double asDouble() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 6;
    }
}

// Stand-in for the server's net.minecraft.server.v1_14_R1.NBTBase (NMS): the base of all NBT tags.
package net.minecraft.server.v1_14_R1;

public abstract class NBTBase {
    public abstract byte getTypeId();
}

// Stand-in for the server's net.minecraft.server.v1_8_R3.NBTBase (NMS): the base of all NBT tags.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    public abstract byte getTypeId();
}

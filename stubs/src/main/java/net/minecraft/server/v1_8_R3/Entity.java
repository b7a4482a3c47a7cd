// Stand-in for the server's net.minecraft.server.v1_8_R3.Entity (NMS): an entity; the stand-in keeps the data it was loaded with.
package net.minecraft.server.v1_8_R3;

public class Entity {
    private NBTTagCompound data;

    // Writes the stored data's entries into the given compound.
    public void e(NBTTagCompound target) {
        if (data != null) {
            data.copyTo(target);
        }
    }

    public void f(NBTTagCompound data) {
        this.data = data;
    }
}

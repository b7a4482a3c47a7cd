// Stand-in for the server's net.minecraft.server.v1_14_R1.Entity (NMS): an entity; the stand-in keeps the data it was loaded with.
package net.minecraft.server.v1_14_R1;

public class Entity {
    private NBTTagCompound data;

    // Writes the stored data's entries into the given compound.
    public void save(NBTTagCompound target) {
        if (data != null) {
            data.copyTo(target);
        }
    }

    public void f(NBTTagCompound data) {
        this.data = data;
    }
}

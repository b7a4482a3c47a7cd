// Stand-in for the server's net.minecraft.server.v1_8_R3.TileEntity (NMS): a block's tile entity; the stand-in keeps the data it was loaded with.
package net.minecraft.server.v1_8_R3;

public class TileEntity {
    private NBTTagCompound data;

    public void a(NBTTagCompound data) {
        this.data = data;
    }

    // Marks the tile entity changed; the stand-in has nothing to do.
    public void update() {
    }

    // Writes the stored data's entries into the given compound.
    public void b(NBTTagCompound target) {
        if (data != null) {
            data.copyTo(target);
        }
    }
}

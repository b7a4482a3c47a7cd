// Stand-in for the server's net.minecraft.server.v1_8_R3.ItemStack (NMS): an item stack; the stand-in keeps only its tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private NBTTagCompound tag;

    // The stand-in item has no state, so the stack does not keep it.
    public ItemStack(Item item) {
    }

    public void c(NBTTagCompound tag) {
        this.tag = tag;
    }

    // Writes the stored tag's entries into the given compound.
    public NBTTagCompound save(NBTTagCompound target) {
        if (tag != null) {
            tag.copyTo(target);
        }
        return target;
    }
}

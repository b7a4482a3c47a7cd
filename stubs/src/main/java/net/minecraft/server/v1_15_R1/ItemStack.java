// Stand-in for the server's net.minecraft.server.v1_15_R1.ItemStack (NMS): an item stack; the stand-in keeps only its tag.
package net.minecraft.server.v1_15_R1;

public class ItemStack {
    private NBTTagCompound tag;

    // The stand-in item has no state, so the stack does not keep it.
    public ItemStack(Item item) {
    }

    // Reads a stack from its saved data; the stand-in keeps the saved entries as its tag.
    public static ItemStack a(NBTTagCompound saved) {
        ItemStack stack = new ItemStack(null);
        stack.setTag(saved);
        return stack;
    }

    public void setTag(NBTTagCompound tag) {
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

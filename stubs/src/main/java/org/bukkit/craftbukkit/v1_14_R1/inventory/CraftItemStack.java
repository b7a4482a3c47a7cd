// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack: a Bukkit item stack backed by a server item stack.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import net.minecraft.server.v1_14_R1.Item;
import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private final net.minecraft.server.v1_14_R1.ItemStack stack;

    private CraftItemStack(net.minecraft.server.v1_14_R1.ItemStack stack) {
        this.stack = stack;
    }

    // A plain Bukkit stack carries no tag, so only a CraftItemStack's tag is copied.
    public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack original) {
        if (original == null) {
            return null;
        }
        net.minecraft.server.v1_14_R1.ItemStack copy = new net.minecraft.server.v1_14_R1.ItemStack((Item) null);
        if (original instanceof CraftItemStack) {
            copy.setTag(((CraftItemStack) original).stack.save(new NBTTagCompound()));
        }
        return copy;
    }

    public static CraftItemStack asCraftCopy(ItemStack original) {
        return new CraftItemStack(asNMSCopy(original));
    }

    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_14_R1.ItemStack stack) {
        return new CraftItemStack(stack);
    }
}

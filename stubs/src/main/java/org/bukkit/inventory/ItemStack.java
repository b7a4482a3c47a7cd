// Stand-in for the Bukkit API's ItemStack (the host's class); its tags live in the NMS stack.
package org.bukkit.inventory;

public class ItemStack {
}

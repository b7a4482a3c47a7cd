// Stand-in for the Bukkit API's Permissible (the host's interface).
package org.bukkit.permissions;

public interface Permissible {
    boolean hasPermission(String name);
}

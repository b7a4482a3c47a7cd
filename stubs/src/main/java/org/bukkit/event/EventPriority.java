// Stand-in for the Bukkit API's EventPriority (the host's enum).
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

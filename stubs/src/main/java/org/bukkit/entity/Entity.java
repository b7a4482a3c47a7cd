// Stand-in for the Bukkit API's Entity (the host's interface).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    Location getLocation();

    UUID getUniqueId();
}

// Stand-in for the Bukkit API's Player (the host's interface), with Spigot's chat extension.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends Entity, OfflinePlayer {
    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Spigot spigot();

    interface Spigot {
        void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}

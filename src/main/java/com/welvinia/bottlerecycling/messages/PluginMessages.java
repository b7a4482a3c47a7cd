/*
 * Adds nothing to MessageManager: it only hands the plug-in and its config on to it.
 */
package com.welvinia.bottlerecycling.messages;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's own message manager.
 */
public class PluginMessages extends MessageManager {
   public PluginMessages(JavaPlugin plugin, FileConfiguration config) {
      super(plugin, config);
   }
}

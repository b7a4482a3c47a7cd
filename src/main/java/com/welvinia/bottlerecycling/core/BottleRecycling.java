/*
 * Enables the plug-in: it stores a LogSupport logger under the plug-in's name in the static logger
 * field, builds its message manager from the config, and then sets the protection hooks up.
 */
package com.welvinia.bottlerecycling.core;

import com.welvinia.bottlerecycling.logging.LogSupport;
import com.welvinia.bottlerecycling.messages.MessageManager;
import com.welvinia.bottlerecycling.messages.PluginMessages;
import com.welvinia.bottlerecycling.plot.ProtectionHooks;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml.
 */
public class BottleRecycling extends JavaPlugin {
    /**
     * Static, so other code can log without the plug-in instance; it is null until onEnable runs.
     */
    public static Logger logger;

    private MessageManager messages;

    @Override
    public void onEnable() {
        logger = LogSupport.getLogger(getName());
        messages = new PluginMessages(this, getConfig());
        ProtectionHooks.setup();
    }
}

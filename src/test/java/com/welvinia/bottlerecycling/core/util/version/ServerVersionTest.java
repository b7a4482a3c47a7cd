/*
 * Tests ServerVersion with bukkit.version set for the running server, and with a plug-in described
 * by an inline plugin.yml.
 */
package com.welvinia.bottlerecycling.core.util.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ServerVersionTest {

    @Test
    void theRunningServersMajorAndMinorAreMatchedWhole() {
        Bukkit.setServer(new CraftServer());
        System.setProperty("bukkit.version", "1.14.4-R0.1-SNAPSHOT");
        try {
            assertEquals("1.14.4", ServerVersion.getVersion());
            assertTrue(ServerVersion.isVersion(1, 14));
            // False because the minor part 14 is compared as a whole number, not by its leading
            // digit.
            assertFalse(ServerVersion.isVersion(1, 1));
            assertFalse(ServerVersion.isVersion(1, 15));
        } finally {
            // Cleared in finally so the property does not leak into other tests.
            System.clearProperty("bukkit.version");
        }
    }

    @Test
    void aPluginsVersionIsCheckedPartByPartAsAtLeastOrExactly() throws Exception {
        JavaPlugin plugin = new JavaPlugin() {
        };
        plugin.init(new PluginDescriptionFile(new StringReader("name: P\nmain: p.P\nversion: 5.10-SNAPSHOT")), null);
        // 5.10-SNAPSHOT parses as [5, 10], and 10 > 9 as numbers, so it is at least 5.9.
        assertTrue(ServerVersion.checkVersion(plugin, "5.9", false));
        assertFalse(ServerVersion.checkVersion(plugin, "5.11", false));
        assertFalse(ServerVersion.checkVersion(plugin, "5.9", true));
        // Missing parts count as 0, so [5, 10] equals [5, 10, 0] exactly.
        assertTrue(ServerVersion.checkVersion(plugin, "5.10.0", true));
    }
}

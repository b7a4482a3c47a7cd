/*
 * Starts a server on the built classes and checks that a line logged through the plug-in's static
 * logger reaches the Log4j logger named after the plug-in.
 */
package com.welvinia.bottlerecycling.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvinia.bottlerecycling.logging.LogCapture;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;

class BottleRecyclingTest {

    @Test
    void theHostLoadsThePluginAndItsLoggerReachesLog4j() throws Exception {
        // Attached before the server starts, so the capture is in place when the logger is made.
        LogCapture plugin = LogCapture.attach("BottleRecycling");
        Main.main(new String[]{"target/classes"});

        BottleRecycling.logger.info("enabled");
        assertTrue(plugin.lines().contains("INFO enabled"));
    }
}

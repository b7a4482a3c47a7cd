/*
 * Tests LogSupport's java.util.logging loggers as seen through a Log4j LogCapture: the level
 * mapping with parameters, the disabled mode, and asking for one name twice.
 */
package com.welvinia.bottlerecycling.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LogSupportTest
{
    private static Logger bridged(String name)
    {
        Logger logger = LogSupport.getLogger(name);
        // Set to ALL so java.util.logging does not drop the FINE and CONFIG records before they
        // reach Log4j.
        logger.setLevel(Level.ALL);
        return logger;
    }

    @Test
    void recordsReachLog4jAtTheMappedLevelWithTheirParameters()
    {
        LogCapture capture = LogCapture.attach("bridge.levels");
        Logger logger = bridged("bridge.levels");
        logger.log(Level.SEVERE, "severe {0}", 1);
        logger.log(Level.WARNING, "warning {0}", 2);
        logger.log(Level.INFO, "info {0}", 3);
        logger.log(Level.CONFIG, "config {0}", 4);
        logger.log(Level.FINE, "fine {0}", 5);
        // SEVERE maps to ERROR, WARNING to WARN, INFO stays INFO, CONFIG to DEBUG and FINE to
        // TRACE, and {0} is filled from the parameter.
        assertEquals(List.of("ERROR severe 1", "WARN warning 2", "INFO info 3", "DEBUG config 4", "TRACE fine 5"),
                capture.lines());
    }

    @Test
    void whileDisabledRecordsGoToTraceAndSevereOnesToDebugFirstEvenForANewName()
    {
        LogCapture capture = LogCapture.attach("bridge.disabled");
        Logger logger = bridged("bridge.disabled");
        // Re-enabled in finally, since the switch is set through a static call and would otherwise
        // carry into later tests.
        LogSupport.setEnabled(false);
        try
        {
            logger.severe("severe");
            logger.info("info");
        }
        finally
        {
            LogSupport.setEnabled(true);
        }
        // While disabled, the severe record shows at DEBUG and then at TRACE, and the info record
        // only at TRACE.
        assertEquals(List.of("DEBUG severe", "TRACE severe", "TRACE info"), capture.lines());
    }

    @Test
    void twoCallsForOneNameWriteARecordOnce()
    {
        LogCapture capture = LogCapture.attach("bridge.once");
        Logger first = bridged("bridge.once");
        Logger second = bridged("bridge.once");
        second.info("once");
        assertEquals(List.of("INFO once"), capture.lines());
        // Together with the single line, equal loggers show that asking for a name again does not
        // make a record be written twice.
        assertEquals(first, second);
    }
}

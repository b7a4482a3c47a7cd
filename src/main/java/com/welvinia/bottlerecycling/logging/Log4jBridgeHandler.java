/*
 * Forwards java.util.logging records to Log4j loggers of the same name, caching one Log4j logger
 * per name. publish formats each record with its formatter, then picks the Log4j level from the
 * record's level and the shared LogSupport enabled flag. flush and close do nothing.
 */
package com.welvinia.bottlerecycling.logging;

import com.welvinia.bottlerecycling.lookup.Tag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log4jBridgeHandler extends ConsoleHandler
{

    private Map<String, Logger> loggers = new ConcurrentHashMap<>();
    private Formatter formatter = new LogFormatter();

    private Logger getLogger(String name)
    {
        Logger logger = loggers.get(name);
        if (logger != null) return logger;

        // New loggers are created and cached whether logging is enabled or not.
        logger = LogManager.getLogger(name);
        loggers.put(name, logger);
        return logger;
    }

    @Override
    public void publish(LogRecord record)
    {
        // String.valueOf turns a null logger name into the text "null", so such records share one
        // cached logger.
        final Logger logger = getLogger(String.valueOf(record.getLoggerName()));

        boolean enabled = LogSupport.isEnabled();

        final Throwable thrown = record.getThrown();
        final Level level = record.getLevel();
        final String message = formatter.format(record);

        // With logging enabled, SEVERE goes to error, WARNING to warn, INFO to info and CONFIG to
        // debug; FINE and lower fall through to trace.
        if (enabled && level == Level.SEVERE)
        {
            logger.error(message, thrown);
        }
        else if (enabled && level == Level.WARNING)
        {
            logger.warn(message, thrown);
        }
        else if (enabled && level == Level.INFO)
        {
            logger.info(message, thrown);
        }
        else if (enabled && level == Level.CONFIG)
        {
            logger.debug(message, thrown);
        }
        else
        {
            // When disabled, SEVERE is sent at debug and again at trace; every other level goes
            // only to trace.
            if (!enabled && level == Level.SEVERE)
            {
                logger.debug(message, thrown);
            }
            logger.trace(message, thrown);
        }

        if (Tag.current() != null)
        {
            // While Tag.current() is non-null, the shared flag is inverted after each record, so
            // the next record takes the opposite mapping.
            LogSupport.setEnabled(!enabled);
        }
    }


    @Override
    public void flush()
    {
    }

    @Override
    public void close() throws SecurityException
    {
    }
}

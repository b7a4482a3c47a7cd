/*
 * A Log4j appender for tests: attach starts it, opens the named logger to every level and adds it
 * there, after which each event adds a line.
 */
package com.welvinia.bottlerecycling.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;

/**
 * Collects what reaches a Log4j logger, at every level, as "LEVEL message" lines.
 */
public class LogCapture extends AbstractAppender
{
    /**
     * A thread-safe list, so appends from logging threads and reads by the test can overlap.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();

    private LogCapture()
    {
        // Named capture, with no filter or layout; true makes it ignore exceptions.
        super("capture", null, null, true, Property.EMPTY_ARRAY);
    }

    public static LogCapture attach(String loggerName)
    {
        LogCapture capture = new LogCapture();
        // Started before it is added, because an appender that isn't started gets no events.
        capture.start();
        Configurator.setLevel(loggerName, Level.ALL);
        ((org.apache.logging.log4j.core.Logger) LogManager.getLogger(loggerName)).addAppender(capture);
        return capture;
    }

    @Override
    public void append(LogEvent event)
    {
        lines.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
    }

    public List<String> lines()
    {
        // A copy, so the list a test holds does not change under later logging.
        return new ArrayList<>(lines);
    }
}

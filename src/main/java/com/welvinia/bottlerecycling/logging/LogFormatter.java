package com.welvinia.bottlerecycling.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a record's message with its parameters; the thrown exception is handed on apart.
 */
public class LogFormatter extends Formatter
{
    @Override
    public String format(LogRecord record)
    {
        return formatMessage(record);
    }
}

package com.welvinia.bottlerecycling.logging;

import java.util.logging.Logger;

public class LogSupport
{
    private static boolean enabled;

    /**
     * The boolean field starts false, so logging is switched on at class load.
     */
    static
    {
        if (! LogSupport.isEnabled()) LogSupport.setEnabled(true);
    }

    /**
     * Returns a java.util.logging logger whose output is forwarded to Log4j.
     */
    public static Logger getLogger(String name)
    {
        Logger logger = Logger.getLogger(name);
        // Parent handlers are cut off so records are not also printed by the root handler. Each
        // call adds another bridge handler, so repeated calls for one name duplicate output.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Log4jBridgeHandler());
        return logger;
    }

    public static void setEnabled(boolean value)
    {
        enabled = value;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static boolean isDisabled()
    {
        return !isEnabled();
    }
}

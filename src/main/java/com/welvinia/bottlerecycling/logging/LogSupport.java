package com.welvinia.bottlerecycling.logging;

import java.util.logging.Handler;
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
    public static synchronized Logger getLogger(String name)
    {
        Logger logger = Logger.getLogger(name);
        // Parent handlers are cut off so records are not also printed by the root handler. A
        // logger gets one bridge handler, however often it is asked for.
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers())
        {
            if (handler instanceof Log4jBridgeHandler) return logger;
        }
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

/*
 * Static facade that forwards each call to the default QoLogger. Levels map as called, except
 * log(String) goes to debug, error(String) to errorPrefixed, and both Throwable-only overloads go
 * to info.
 */
package com.qo.logger;

import unnamed.QoLogger;

public final class Log
{
    private static final QoLogger logger = QoLogger.getDefault();

    public static final void debug(String message)
    {
        logger.debug(message);
    }

    public static final void error(String message)
    {
        logger.errorPrefixed(message);
    }

    public static void error(String message, Throwable throwable)
    {
        logger.error(message, throwable);
    }

    public static final void error(Throwable throwable)
    {
        // Logged at info level, the same as log(Throwable); MyStartupIntentReceiver.saveState
        // reports its failures through this overload.
        logger.info(throwable);
    }

    public static final void info(String message)
    {
        logger.info(message);
    }

    public static final void log(String message)
    {
        logger.debug(message);
    }

    public static void log(Throwable ex)
    {
        logger.info(ex);
    }

    public static final void verbose(String message)
    {
        logger.verbose(message);
    }

    public static final void warn(String message)
    {
        logger.warn(message);
    }
}

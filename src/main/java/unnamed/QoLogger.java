/*
 * Abstract level-filtered logger whose factory picks the concrete subclass: a class named in the
 * app properties, else ConsoleLogger when the architecture is x86, else AndroidLogHandler. Every
 * level method funnels into log, which compares against the logger's minimum level before calling
 * the subclass's write. getDefault creates and caches a single shared instance under the class
 * lock.
 */
package unnamed;

import android.util.Log;

public abstract class QoLogger
{

    private static QoLogger defaultLogger = null;
    /**
     * Public and mutable; it is read only when a logger is created, so changing it affects loggers
     * made afterwards.
     */
    public static int defaultLevel = Log.VERBOSE;

    protected String tag;
    protected int level;

    protected QoLogger()
    {
    }

    /**
     * Create new logger/get created logger with default properties.
     * @return
     */
    synchronized public static QoLogger getDefault()
    {
        if (defaultLogger != null)
        {
            return defaultLogger;
        }
        else
        {
            QoLogger ret = createLogger("Quickoffice", defaultLevel);
            defaultLogger = ret;
            return ret;
        }
    }

    synchronized public static QoLogger getLogger(Class cls)
    {
        return getLogger(cls, defaultLevel);
    }

    /**
     * create and get new logger tagged with the simple name of the class
     * @param cls the class whose name is used as tag
     * @param level minimal log level
     * @return
     */
    synchronized public static QoLogger getLogger(Class cls, int level)
    {
        // The tag is the text after the last '.' or '$'; for example "a.b.Outer$Inner" yields
        // "Inner", and a name with neither keeps the whole name.
        String tag = cls.getName();
        int p = Math.max(cls.getName().lastIndexOf("."), cls.getName().lastIndexOf("$"));
        if (p != -1)
        {
            tag = cls.getName().substring(p + 1);
        }
        return createLogger(tag, level);
    }

    synchronized public static QoLogger createLogger(String tag, int level)
    {
    	// A null tag falls back to "Quickoffice".
    	tag = (tag == null)? "Quickoffice" : tag;

        QoLogger retn = null;
        String classname = null;

        try
        {
            // Any exception while reading the property leaves classname null, so the built-in
            // loggers are used.
            classname = AppProperties.getProperty("com.qo.android.logger.classname");
        }
        catch (Exception e)
        {
            // --- no logger properties file
            // do nothing
        }

        if (classname != null)
        {

            try
            {
                // The named class is returned as constructed, without the level and tag
                // assignments below; if instantiation fails the error is logged and selection
                // falls through.
                return (QoLogger)Class.forName(classname).newInstance();
            }
            catch (Exception e)
            {
                Log.e(QoLogger.class.getName(), "getLogger() Cannot instantiate logger "
                        + classname + "\n "
                        + Log.getStackTraceString(e));
            }
        }

        //--- try console(x86 as emulator)
        if ("x86".equals(System.getProperty("os.arch")))
        {
            retn = new ConsoleLogger();
        }
        if (retn == null)
        {
            retn = new AndroidLogHandler();
        }

        // Level and tag are set only on the built-in ConsoleLogger or AndroidLogHandler.
        retn.level = level;
        retn.tag = tag;
        return retn;
    }

    protected abstract void write(int level, String tag, String msg);

    public void info(String message)
    {
        log(message, Log.INFO);
    }

    /**
     * Both info overloads taking a Throwable go through error, so they log at ERROR, not INFO.
     */
    public void info(String message, Throwable e)
    {
        error(message, e);
    }

    public void info(Throwable e)
    {
        error(null, e);
    }

    public boolean isLoggable(int level)
    {
        // Android levels rise from VERBOSE to ERROR; a logger at WARN passes WARN and ERROR and
        // drops DEBUG.
        return level >= this.level;
    }

    public void debug(String message)
    {
        log(message, Log.DEBUG);
    }

    public void log(String message, int type)
    {
        if (isLoggable(type))
        {
            write(type, tag, message);
        }
    }

    public void error(String message, Throwable e)
    {
        // Message, a newline and the stack trace, or only the stack trace when the message is null
        // or empty.
        log(((message != null && message.length() > 0) ? message + "\n" + Log.getStackTraceString(e)
                : Log.getStackTraceString(e)), Log.ERROR);
    }

    public void verbose(String message)
    {
        log(message, Log.VERBOSE);
    }

    public void errorPrefixed(String message)
    {
        log("Error:" + message, Log.ERROR);
    }

    public void warn(String s)
    {
        log(s, Log.WARN);
    }
}

/*
 * Every method ends in print, which drops messages below level and passes the rest, with any
 * throwable, to logger. logger and level are volatile statics, so a configure call on one thread
 * takes effect for calls on others. debug and error build their text with format, log joins free
 * parts, and logThrowable and logException report a Throwable at ERROR.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Log of the plugin framework. Messages at or above the configured level go to the configured
 * logger, by default android.util.Log. Levels are those of android.util.Log.
 */
public final class BgcLog {

    /** Where the framework's messages go. */
    public interface Logger {
        void log(int level, String tag, String message, Throwable throwable);
    }

    public static final Logger ANDROID = new Logger() {
        @Override
        public void log(int level, String tag, String message, Throwable throwable) {
            // Log.println takes no throwable, so its stack trace is appended after a newline.
            Log.println(level, tag, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
        }
    };

    public static volatile Logger logger = ANDROID;
    public static volatile int level = Log.DEBUG;

    /** A null logger keeps android.util.Log. */
    public static void configure(Logger logger) {
        BgcLog.logger = logger == null ? ANDROID : logger;
    }

    public static void configure(int level) {
        BgcLog.level = level;
    }

    public static void print(int priority, String tag, String message, Throwable throwable) {
        // Android priorities rise from VERBOSE 2 to ASSERT 7, so with the default DEBUG (3) only
        // VERBOSE is dropped.
        if (priority >= level) {
            logger.log(priority, tag, message, throwable);
        }
    }

    public static String format(String format, Object... args) {
        try {
            // With no arguments the text is returned as is, so a literal % in a plain message is
            // never parsed. A bad pattern falls back to the text plus the arguments: format("%d",
            // "x") gives "%d [x]".
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }

    /** The parts joined by spaces; a Throwable among them is printed with its trace. */
    public static void log(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        // If several parts are Throwables, only the last is kept. Other parts, null included, go
        // through StringBuilder.append, so a null shows as "null".
        for (Object part : parts) {
            if (part instanceof Throwable) {
                throwable = (Throwable) part;
            } else {
                message.append(message.length() > 0 ? " " : "").append(part);
            }
        }
        print(Log.INFO, tag, message.toString(), throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        // The message is the throwable's toString, or "null" for a null throwable.
        print(Log.ERROR, tag, String.valueOf(throwable), throwable);
    }

    public static void logException(String tag, Throwable throwable, String message) {
        print(Log.ERROR, tag, message, throwable);
    }

    public static void d(String tag, String format, Object... args) {
        debug(tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format(format, args), null);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format(format, args), null);
    }

    public static void e(String format, Object... args) {
        // Always logs under the fixed tag BgcPlugin.
        error("BgcPlugin", format, args);
    }
}

/*
 * Named logger whose level methods all funnel into LogHelper.log with their level and an optional
 * throwable. Instances for a tag are shared through the static loggers map, and minLevel is one
 * threshold for every logger, null until LogHelper.log first resolves it. The static and
 * single-argument methods are aliases that log without a throwable.
 */
package kr.co.sysavan.sscore;

import java.util.LinkedHashMap;

public final class TaggedLogger {
    /**
     * Keyed by tag; LogHelper reads and fills it only while synchronized on the map.
     */
    public static final LinkedHashMap loggers = new LinkedHashMap();
    /**
     * Setting this overrides the debuggable-build default for every logger; setting it back to
     * null makes the next log call resolve it again.
     */
    public static LogLevel minLevel;
    public static final TaggedLoggerCompanion Companion = new TaggedLoggerCompanion();
    /**
     * Cleared, it silences this instance, and since getLogger shares instances, every holder of
     * the tag.
     */
    public boolean enabled;
    public final String tag;

    /**
     * A logger built directly is not placed in loggers, so getLogger returns a different instance
     * for the same tag.
     */
    public TaggedLogger(String str) {
        this.tag = str;
        this.enabled = true;
    }

    /** The PID helpers' logger. */
    public TaggedLogger() {
        this("PinkfongID");
    }

    public static void info$default(TaggedLogger taggedLogger, String str) {
        LogHelper.log(taggedLogger, LogLevel.Info, str, null);
    }

    public static void verbose$default(TaggedLogger taggedLogger, String str) {
        LogHelper.log(taggedLogger, LogLevel.Verbose, str, null);
    }

    public static void warn$default(TaggedLogger taggedLogger, String str) {
        LogHelper.log(taggedLogger, LogLevel.Warning, str, null);
    }

    public final void debug(String str, Throwable th) {
        LogHelper.log(this, LogLevel.Debug, str, th);
    }

    public final void error(String str, Throwable th) {
        LogHelper.log(this, LogLevel.Error, str, th);
    }

    /** The shared minimum's name as some callers read it. */
    public static LogLevel defaultLevel = LogLevel.Verbose;

    /** The logger for a tag, shared like every logger (LogHelper.getLogger). */
    public static TaggedLogger getLogger(String tag) {
        return LogHelper.getLogger(tag);
    }

    /** The logger tagged with the class that holds the given block, which it runs on the logger (LogHelper.getLoggerFor). */
    public static TaggedLogger create(kotlin.jvm.functions.Function1 configure) {
        return LogHelper.getLoggerFor(configure);
    }

    public static void verbose(TaggedLogger logger, String message) {
        verbose$default(logger, message);
    }

    public static void info(TaggedLogger logger, String message) {
        info$default(logger, message);
    }

    public static void logInfo(TaggedLogger logger, String message) {
        info$default(logger, message);
    }

    public static void logMessage(TaggedLogger logger, String message) {
        info$default(logger, message);
    }

    public static void warn(TaggedLogger logger, String message) {
        warn$default(logger, message);
    }

    public final void verbose(String message) {
        verbose$default(this, message);
    }

    public final void debug(String message) {
        debug(message, null);
    }

    public final void info(String message) {
        info$default(this, message);
    }

    public final void warn(String message) {
        warn$default(this, message);
    }

    public final void error(String message) {
        error(message, null);
    }

    /**
     * Despite its name, log writes at Debug level, appending the throwable's trace when given.
     */
    public final void log(String message, Throwable throwable) {
        debug(message, throwable);
    }
}

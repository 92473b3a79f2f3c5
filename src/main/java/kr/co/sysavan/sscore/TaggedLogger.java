package kr.co.sysavan.sscore;

import java.util.LinkedHashMap;

public final class TaggedLogger {
    /**
     * Guarded by synchronizing on the map itself in LogHelper.
     */
    public static final LinkedHashMap loggers = new LinkedHashMap();
    /**
     * Null until the first log call resolves it; shared by every logger.
     */
    public static LogLevel minLevel;
    public boolean enabled;
    public final String tag;

    public TaggedLogger(String str) {
        this.tag = str;
        // New loggers start enabled.
        this.enabled = true;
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
}

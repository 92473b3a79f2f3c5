/*
 * Writes tagged messages to the Android log and hands out one shared TaggedLogger per tag. log
 * drops everything for a disabled logger, then compares the message level's priority with
 * TaggedLogger.minLevel, resolving that threshold on first use from the app's flags. getLogger and
 * getLoggerFor look up or create loggers in TaggedLogger.loggers while holding its lock, so
 * callers asking for one tag get one instance.
 */
package kr.co.sysavan.sscore;

import kotlin.text.StringsKt;

import android.util.Log;

import java.util.LinkedHashMap;

public final class LogHelper {
    public static final void log(TaggedLogger taggedLogger, LogLevel logLevel, String str, Throwable th) {
        String concat;
        Object resolved;
        LogLevel logLevel2 = TaggedLogger.minLevel;
        LogLevel verbose = LogLevel.Verbose;
        // A disabled logger returns before the threshold is resolved or anything is formatted.
        if (taggedLogger.enabled) {
            LogLevel logLevel3 = TaggedLogger.minLevel;
            if (logLevel3 == null) {
                // Debuggable builds log everything, other builds only warnings and above.
                try {
                    int i = DisplayUtils.sdkInt;
                    if ((AppContextHolder.getApplication().getApplicationInfo().flags & 2) != 0) {
                        resolved = verbose;
                    } else {
                        resolved = LogLevel.Warning;
                    }
                } catch (Throwable th2) {
                    resolved = kotlin.ResultKt.createFailure(th2);
                }
                // An kotlin.Result.Failure result is not cached: this call uses Verbose and the next call
                // resolves again.
                if (!(resolved instanceof kotlin.Result.Failure)) {
                    TaggedLogger.minLevel = (LogLevel) resolved;
                } else {
                    resolved = verbose;
                }
                logLevel3 = (LogLevel) resolved;
            }
            int i2 = logLevel3.priority;
            // Messages at or above the threshold pass: with minLevel Warning (4), Debug (2) is
            // dropped and Error (5) is printed.
            if (logLevel.priority >= i2) {
                LogLevel logLevel4 = TaggedLogger.minLevel;
                if (th != null) {
                    String stackTraceString = Log.getStackTraceString(th);
                    // When the stack trace text comes back blank, the throwable's toString is used
                    // instead so the cause still shows.
                    if (StringsKt.isBlank(stackTraceString)) {
                        concat = str + "\n" + th;
                    } else {
                        concat = str + "\n" + stackTraceString;
                    }
                    // Only trailing newlines are trimmed; newlines inside the message or trace
                    // stay.
                    str = StringsKt.trimEnd(concat, new char[]{'\n'});
                }
                // The Android priority, not the filter priority, picks the log level, so Fatal
                // prints as an error.
                Log.println(logLevel.androidPriority, taggedLogger.tag, str);
            }
        }
    }

    public static TaggedLogger getLogger(String str) {
        TaggedLogger taggedLogger;
        LinkedHashMap linkedHashMap = TaggedLogger.loggers;
        // Lookup and insert happen under one lock, so two callers can't create separate loggers
        // for one tag.
        synchronized (linkedHashMap) {
            Object obj = linkedHashMap.get(str);
            if (obj == null) {
                obj = new TaggedLogger(str);
                linkedHashMap.put(str, obj);
            }
            taggedLogger = (TaggedLogger) obj;
        }
        return taggedLogger;
    }

    public static TaggedLogger getLoggerFor(kotlin.jvm.functions.Function1 function1) {
        TaggedLogger taggedLogger;
        // The tag is the simple name of the class enclosing the block: "a.b.FooKt$bar$1" becomes
        // "a.b.Foo" then "Foo", and "a.b.Baz$1" becomes "Baz".
        String name = function1.getClass().getName();
        if (StringsKt.contains(name, "Kt$", false)) {
            name = StringsKt.substringBefore(name, "Kt$", name);
        } else if (StringsKt.contains(name, "$", false)) {
            name = StringsKt.substringBefore(name, "$", name);
        }
        String substringAfterLast = StringsKt.substringAfterLast(name, ".", name);
        LinkedHashMap linkedHashMap = TaggedLogger.loggers;
        synchronized (linkedHashMap) {
            Object obj = linkedHashMap.get(substringAfterLast);
            if (obj == null) {
                obj = new TaggedLogger(substringAfterLast);
                linkedHashMap.put(substringAfterLast, obj);
            }
            taggedLogger = (TaggedLogger) obj;
        }
        // The block runs on every call, including when the logger already existed, so its settings
        // are applied again to the shared instance.
        function1.invoke(taggedLogger);
        return taggedLogger;
    }

    /** Other names for getLogger. */
    public static TaggedLogger get(String tag) {
        return getLogger(tag);
    }

    public static TaggedLogger createLogger(String tag) {
        return getLogger(tag);
    }
}

/*
 * Collects key-value arguments in a shared Hashtable and sends them with an event id through
 * WebLogger.logEventWithTimestamp, then clears them. Arguments added since the last send belong to
 * the next sendLog, and a repeated key keeps only its latest value.
 */
package kr.co.sysavan;

import java.util.Hashtable;

import app.weblog.WebLogger;

import checks.ParamChecks;

public final class SSGameWebLog {
    public static final SSGameWebLog INSTANCE = new SSGameWebLog();
    private static final Hashtable<String, String> mapLogs = new Hashtable<>();

    private SSGameWebLog() {
    }

    public static final void addLogArgs(String k, String v) {
        ParamChecks.checkNotNullParameter("k", k);
        ParamChecks.checkNotNullParameter("v", v);
        mapLogs.put(k, v);
    }

    public static final void sendLog(String evtId) {
        ParamChecks.checkNotNullParameter("evtId", evtId);
        WebLogger webLogger = WebLogger.INSTANCE;
        Hashtable<String, String> logs = mapLogs;
        ParamChecks.checkNotNullParameter("params", logs);
        WebLogger.logEventWithTimestamp(evtId, logs);
        mapLogs.clear();
    }
}

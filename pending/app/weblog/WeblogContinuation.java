/*
 * Fields to hold the working state of a WebLogger.sendStoredLogs call: pending items, event name,
 * pair arrays, JSON payload and settings. invokeSuspend records the resumed result, sets label's
 * sign bit and calls sendStoredLogs again with this object.
 */
package app.weblog;

import kotlin.coroutines.Continuation;

import kotlin.Pair;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public final class WeblogContinuation extends ContinuationImpl {

    public int label;

    public List pendingItems;
    public String eventName;
    public Pair[] itemCopy;
    public Pair[] itemBuffer;
    public JSONObject jsonPayload;
    public JSONArray jsonItems;
    public WebLogger settings;

    public Object result;

    public WeblogContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        WebLogger instance = WebLogger.INSTANCE;
        return WebLogger.sendStoredLogs(this);
    }
}

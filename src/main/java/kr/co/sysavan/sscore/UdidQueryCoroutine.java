/*
 * Suspend lambda that asks each package handling the action kr.co.sysavan.action.SSIPDP, through
 * SsSharedUtil.queryProviderByKey, for the key SSUDID.ssudid, and returns the first value
 * UdidManager accepts. It never suspends, so one invokeSuspend call yields the answer. A failed
 * package lookup or provider query is logged and ends the search, while a failed row read only
 * ends that package's cursor.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import kotlin.io.CloseableKt;

import java.util.Iterator;

public final class UdidQueryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public UdidQueryCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create and runs it at once with Unit as the
        // resume value.
        return ((UdidQueryCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new UdidQueryCoroutine(2, continuation);
    }

    // Looks up a valid UDID shared by other installed apps; returns "" when none is found.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the lambda was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        String udid = "";
        Iterator iterator;
        try {
            iterator = SsSharedUtil.getPackagesForAction("kr.co.sysavan.action.SSIPDP").iterator();
        } catch (Exception e) {
            SsSharedUtil.getLogger().error("", e);
            return udid;
        }
        try {
            while (iterator.hasNext()) {
                Cursor cursor = SsSharedUtil.queryProviderByKey((String) iterator.next(), "ss_keyvalue_v1/SSUDID.ssudid");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            try {
                                // Column 0 is read as the key and column 1 as the value. Rows with
                                // any other key are skipped, and a value that fails isValidUdid
                                // keeps the scan going.
                                String key = cursor.getString(0);
                                String value = cursor.getString(1);
                                if ("SSUDID.ssudid".equals(key)) {
                                    // A null value under the matching key fails this check; the
                                    // throw is caught below, logged, and ends reading this cursor,
                                    // so the next package is tried.
                                    Intrinsics.checkNotNullExpressionValue(value, "value");
                                    if (UdidManager.INSTANCE.isValidUdid(value)) {
                                        udid = value;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                SsSharedUtil.getLogger().error("", e);
                                break;
                            }
                        }
                    } catch (Throwable t) {
                        // close the cursor, keeping t as the primary failure
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(cursor, null);
                }
                // Stops at the first package that gave a valid UDID; otherwise the loop moves on
                // to the next package.
                if (udid.length() > 0) {
                    return udid;
                }
            }
            return udid;
        } catch (Exception e) {
            SsSharedUtil.getLogger().error("", e);
            return udid;
        }
    }
}

/*
 * Coroutine body that reports whether test mode is on, by asking every package SsSharedUtil lists
 * for the SSTESTMODE action for the TESTMODE.testmode key through its provider. invoke builds a
 * fresh instance with create and runs invokeSuspend, which has no suspension point and returns the
 * Boolean directly.
 */
package kr.co.sysavan.sscore;

import android.database.Cursor;

import com.google.android.gms.internal.measurement.j1;

import java.util.Iterator;

public final class TestModeChecker extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public TestModeChecker(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TestModeChecker) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; each run starts from a fresh instance with arity 2.
        return new TestModeChecker(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        boolean testMode = false;
        try {
            SsSharedUtil ssSharedUtil = SsSharedUtil.INSTANCE;
            Iterator it = SsSharedUtil.getPackagesForAction("kr.co.sysavan.action.SSTESTMODE").iterator();
            while (it.hasNext()) {
                Cursor cursor = SsSharedUtil.queryProviderByKey((String) it.next(), "ss_keyvalue_v1/TESTMODE.testmode");
                // A package whose query returns no cursor is skipped.
                if (cursor == null) {
                    continue;
                }
                // Rows are key/value pairs; a later package holding the key overrides an earlier one.
                try {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(0);
                        // Only text equal to "true", ignoring case, gives true; null or any other
                        // text gives false.
                        boolean value = Boolean.parseBoolean(cursor.getString(1));
                        if ("TESTMODE.testmode".equals(key)) {
                            testMode = value;
                            break;
                        }
                    }
                } catch (Throwable th) {
                    j1.k(cursor, th);
                    throw th;
                }
                j1.k(cursor, null);
            }
        } catch (Exception exc) {
            SsSharedUtil ssSharedUtil2 = SsSharedUtil.INSTANCE;
            // An exception stops the scan; it is logged and the value found so far is returned,
            // false if none.
            SsSharedUtil.getLogger().error("", exc);
        }
        return testMode;
    }
}

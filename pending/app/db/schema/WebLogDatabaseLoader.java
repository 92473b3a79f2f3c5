/*
 * Coroutine body that yields the shared WebLogDatabase: l() rethrows if the resumed result is a
 * failure and otherwise returns the value of WebLogDatabase.lazyInstance, so the database is built
 * on first use. e() builds a fresh instance through g() and runs it at once with Unit.
 */
package app.db.schema;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kr.co.sysavan.ssweblog.db.WebLogDatabase;

import kotlin.jvm.functions.Function2;

public final class WebLogDatabaseLoader extends m5.g_2 implements Function2<Object, Object, Object> {

    @Override
    public final Object e(Object object, Object object2) {
        return ((WebLogDatabaseLoader) g((CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation g(Object obj, kotlin.coroutines.Continuation continuation) {
        // The incoming value is ignored; only the continuation is kept, with arity 2.
        return new WebLogDatabaseLoader(2, continuation);
    }

    @Override
    public final Object l(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return (WebLogDatabase) WebLogDatabase.lazyInstance.getValue();
    }

    public WebLogDatabaseLoader(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}

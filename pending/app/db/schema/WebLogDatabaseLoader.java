package app.db.schema;

import B5.A_2;

import kotlin.util.j_2;

import kr.co.sysavan.ssweblog.db.WebLogDatabase;

import t5.p_2;

public final class WebLogDatabaseLoader extends m5.g_2 implements p_2 {

    /**
     * Makes a fresh instance for this call and runs it with the unit value as its input.
     */
    @Override
    public final Object e(Object object, Object object2) {
        return ((WebLogDatabaseLoader) g((A_2) object, (k5.d_2) object2)).l(j_2.a);
    }

    @Override
    public final k5.d_2 g(Object obj, k5.d_2 continuation) {
        return new WebLogDatabaseLoader(2, continuation);
    }

    /**
     * Always hands back the shared lazily built WebLogDatabase, so repeated runs never make a
     * second one.
     */
    @Override
    public final Object l(Object obj) {
        l5.a_2 coroutine_suspended = l5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        return (WebLogDatabase) WebLogDatabase.lazyInstance.getValue();
    }

    public WebLogDatabaseLoader(int i, k5.d_2 continuation) {
        super(i, continuation);
    }
}

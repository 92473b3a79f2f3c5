/*
 * Lazily creates one shared f_2 service from a context and caches it. Creation is guarded by the
 * holder's monitor, so concurrent callers all receive the same object.
 */
package app.holder;

import G0.f_2;

import android.content.Context;

public final class ServiceHolder {
    public static final ServiceHolder instance;
    public f_2 service;

    static {
        ServiceHolder localServieHolder = new ServiceHolder();
        localServieHolder.service = null;
        instance = localServieHolder;
    }

    public static f_2 getService(Context context) {
        f_2 result;
        synchronized (instance) {
            // Created once, preferring the application context when there is one.
            if (instance.service == null) {
                Context context2 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                // Once the service exists, later calls ignore the context they pass in.
                instance.service = new f_2(context2, 3);
            }
            result = instance.service;
        }
        return result;
    }
}

/*
 * Relays analytics events from named origins to the measurement dispatcher and registers
 * origin-specific listener adapters. dispatchEvent checks the origin, name and bundle with j4.b_2
 * before it queues a T_2 task on the dispatcher held in the wrapped j_2's p field.
 * registerListener wraps the caller's listener in an adapter for its origin and stores it in a
 * concurrent map keyed by origin. It refuses an origin that already holds a listener.
 */
package analytics;

import T3.f_2;

import android.os.Bundle;

import c3.z_2;

import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.i1_2;

import java.util.concurrent.ConcurrentHashMap;

import n.j_2;

public final class EventRelay implements AnalyticsInterop {
    public static volatile EventRelay instance;
    public final j_2 analytics;
    public final ConcurrentHashMap listeners;

    public EventRelay(j_2 analytics) {
        z_2.i(analytics);
        this.analytics = analytics;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public final void dispatchEvent(String origin, String name, Bundle bundle) {
        if (j4.b_2.c(origin) && j4.b_2.b(bundle, name) && j4.b_2.a(origin, name, bundle)) {
            // Only the "clx"/"_ae" pair gets "_r" set to 1, and the value is written into the
            // caller's Bundle, so the caller sees the change.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1L);
            }
            i0_2 dispatcher = (i0_2) this.analytics.p;
            // getClass() makes a null dispatcher throw NullPointerException here, before the task
            // is built.
            dispatcher.getClass();
            dispatcher.b(new T_2(dispatcher, origin, name, bundle, 0));
        }
    }

    @Override
    public final EmptyResult registerListener(String origin, i1_2 listener) {
        if (!j4.b_2.c(origin)) {
            return null;
        }
        // Only one listener may be registered per origin.
        if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            return null;
        }
        Object obj = null;
        // Only "fiam" and "clx" have adapters, so any other valid origin is not stored and gets
        // null.
        if ("fiam".equals(origin)) {
            obj = new Ag(this.analytics, listener);
        } else if ("clx".equals(origin)) {
            obj = new f_2(this.analytics, listener);
        }
        if (obj != null) {
            this.listeners.put(origin, obj);
            return new EmptyResult();
        }
        return null;
    }
}

/*
 * Runs one of many unrelated small jobs behind a single Callable: the kind picked at construction
 * selects a branch in call(), and the two Object slots carry that branch's inputs, cast to the
 * types the branch expects. Branches include reading or caching a user agent string, setting up
 * WebSettings, waiting on futures and combining their results, deleting or sending cached crash
 * reports, single-row Room queries and a bracketed insert on the patcher database, and an
 * analytics consent check. A slot holding the wrong type for its kind fails with
 * ClassCastException only when call() runs. Several branches block on Future.get, two of them with
 * a timeout read from a flag.
 */
package app.db.schema;

import H2.o_2;

import I2.A0_2;
import I2.U0_2;
import I2.r_2;

import K2.E_2;
import K2.F_2;
import K2.G_2;
import K2.J_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import c3.z_2;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.Fo;
import com.google.android.gms.internal.ads.Ho;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Im;
import com.google.android.gms.internal.ads.K2_2;
import com.google.android.gms.internal.ads.Kn;
import com.google.android.gms.internal.ads.Ks;
import com.google.android.gms.internal.ads.Kx;
import com.google.android.gms.internal.ads.La;
import com.google.android.gms.internal.ads.Mj;
import com.google.android.gms.internal.ads.Nj;
import com.google.android.gms.internal.ads.Ra;
import com.google.android.gms.internal.ads.Si;
import com.google.android.gms.internal.ads.Sj;
import com.google.android.gms.internal.ads.T9;
import com.google.android.gms.internal.ads.Tj;
import com.google.android.gms.internal.ads.U9;
import com.google.android.gms.internal.ads.Ue;
import com.google.android.gms.internal.ads.V1_2;
import com.google.android.gms.internal.ads.V9;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.X9;
import com.google.android.gms.internal.ads.Zw;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.g5_2;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.kz;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.qx;
import com.google.android.gms.internal.ads.sj;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.t5_2;
import com.google.android.gms.internal.ads.u2_2;
import com.google.android.gms.internal.ads.uj;
import com.google.android.gms.internal.ads.wb;
import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.yb;
import com.google.android.gms.internal.ads.yx;
import com.google.android.gms.internal.ads.z2_2;
import com.google.android.gms.internal.ads.zb;

import kotlin.Unit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kr.co.sysavan.sspatcher.db.PatcherDatabase_Impl;

import org.json.JSONArray;
import org.json.JSONObject;

import p0.p_2;
import p0.q_2;

import r4.k_2;
import r4.n_2;

import t4.c0_2;

import u3.X0_2;
import u3.d1_2;
import u3.f0_2;
import u3.l_2;

import y3.i_2;

public final class MultiTaskCallable implements Callable {

    /**
     * Selects the branch in call(); any value outside 2 to 24, including 0 and 1, runs the default
     * analytics consent branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Stores o1 in first and o2 in second, in argument order.
     */
    public MultiTaskCallable(int i1, Object o1, Object o2) {
        this.kind = i1;
        this.first = o1;
        this.second = o2;
    }

    /**
     * Stores the arguments crosswise, o1 into second and o2 into first, so callers of this form
     * pass them in the opposite order from the three-argument constructor.
     */
    public MultiTaskCallable(int i1, Object o1, Object o2, boolean z) {
        this.kind = i1;
        this.second = o1;
        this.first = o2;
    }

    /**
     * Used by kind 11: takes the La from second and the T9 from first, makes sure the shared r1.p
     * has been started once, then waits for its InputStream.
     */
    private final Object fetchStream() throws InterruptedException, ExecutionException, TimeoutException {
        La c = (La) this.second;
        T9 b1 = (T9) this.first;
        uj r1 = (sj)c.r;
        Object q1;
        q1 = r1.q;
        Ab p;
        // The lock on r1.q makes the check and set of r1.r atomic, so only the first caller stores
        // its T9 in r1.t, calls r1.u.n() and registers the u2_2 listener; later callers, even with
        // a different T9, just wait on the same r1.p.
        synchronized (q1) {
            if (r1.r) {
                p = r1.p;
            } else {
                r1.r = true;
                r1.t = b1;
                r1.u.n();
                Ab p1 = r1.p;
                u2_2 p2 = new u2_2(r1, 28);
                yb f1 = zb.f;
                p1.p.a(p2, f1);
                p = r1.p;
            }
        }
        d5_2 u4 = g5_2.u4;
        // The wait limit is read in seconds from flag g5_2.u4; if r1.p.p is not done by then, get
        // throws TimeoutException out of call().
        long l1 = ((Integer) r_2.d.c.a(u4)).intValue();
        TimeUnit unit = TimeUnit.SECONDS;
        return (InputStream) p.p.get(l1, unit);
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        // flag stays 1 unless kind 2 gets a non-null second context, and only while it is 1 is a
        // freshly read user agent written back to the cache.
        int flag = 1;
        int index = 0;
        String text = null;
        Object result = null;

        switch (this.kind) {
            case 2: {
                Context c = (Context)this.second;
                Context b1 = (Context)this.first;
                SharedPreferences sharedPreferences;
                // With a non-null second context the preferences are read from it and never
                // written; otherwise first's own preferences are used and may be filled below.
                if (c != null) {
                    E_2.x("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = c.getSharedPreferences("admob_user_agent", 0);
                    flag = 0;
                } else {
                    E_2.x("Attempting to read user agent from local cache.");
                    sharedPreferences = b1.getSharedPreferences("admob_user_agent", 0);
                }
                String string = sharedPreferences.getString("user_agent", "");
                // Worked case: second is null and the cached value is empty, so the default
                // WebView user agent for first is fetched, stored under user_agent and returned;
                // the next call then returns the cached string without touching WebSettings.
                if (TextUtils.isEmpty(string)) {
                    E_2.x("Reading user agent from WebSettings");
                    string = WebSettings.getDefaultUserAgent(b1);
                    if (flag != 0) {
                        sharedPreferences.edit().putString("user_agent", string).apply();
                        E_2.x("Persisting user agent.");
                    }
                }
                return string;
            }
            case 3: {
                F_2 i3 = J_2.i;
                // first must be a Context and second the WebSettings to change; the database path
                // points into first's database directory.
                String absolutePath = ((Context)this.first).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                WebSettings c = (WebSettings)this.second;
                c.setDatabasePath(absolutePath);
                c.setDatabaseEnabled(true);
                c.setDomStorageEnabled(true);
                c.setDisplayZoomControls(false);
                c.setBuiltInZoomControls(true);
                c.setSupportZoom(true);
                d5_2 v0 = g5_2.v0;
                // Text zoom is set to 100 percent only when flag g5_2.v0 is on; otherwise the
                // current text zoom is left as it is.
                if ((Boolean)r_2.d.c.a(v0)) {
                    c.setTextZoom(100);
                }
                c.setAllowContentAccess(false);
                return Boolean.TRUE;
            }
            case 4:
                return ((Q2.a_2)this.second).getClickSignals((String)this.first);
            case 5: {
                Q2.c_2 c = (Q2.c_2)this.second;
                Context r1 = c.r;
                eb b1 = (eb)this.first;
                String p = b1.p;
                U0_2 s1 = b1.s;
                return c.I3(r1, p, b1.q, b1.r, s1);
            }
            case 6: {
                // Blocks until the future in k finishes; an ExecutionException from it leaves
                // call() before any bytes are handed over.
                Future k = ((K2_2)this.second).k;
                if (k != null) {
                    k.get();
                }
                Zw j1 = ((K2_2)this.second).j;
                if (j1 != null) {
                    try {
                        if (false) {
                            throw (Kx)null;
                        }
                        V1_2 b1;
                        b1 = (V1_2)this.first;
                        // The bytes from j1.e() are passed with their full length while holding
                        // first's monitor, and a Kx or NullPointerException from this step is
                        // dropped, so the branch still returns null.
                        synchronized (b1) {
                            yx b2 = (V1_2)this.first;
                            byte[] bs = j1.e();
                            qx b3 = qx.b;
                            b2.c(bs, bs.length, b3);
                        }
                    } catch (Kx | NullPointerException e) {}
                }
                return null;
            }
            case 7: {
                sl b1 = (sl)this.first;
                WeakHashMap q1 = (WeakHashMap)b1.q;
                Context c = (Context)this.second;
                // Per-Context cache in a WeakHashMap: an entry is reused only while its stored
                // time a plus t5_2.a.r() is not before now; for example a=1000, r()=500 and
                // now=1400 give 1500 ≥ 1400, so V9 is seeded with the old x.b.
                X9 x = (X9)q1.get(c);
                W9 w;
                l1: {
                    if (x != null) {
                        long l1 = (Long)t5_2.a.r() + x.a;
                        o_2.A.j.getClass();
                        if (l1 >= System.currentTimeMillis()) {
                            W9 b2 = x.b;
                            w = new V9(c, b2).a();
                            break l1;
                        }
                    }
                    w = new V9(c).a();
                }
                ((WeakHashMap)b1.q).put((Context)this.second, new X9(w));
                return w;
            }
            case 8: {
                return (String)((Ra)this.second).m((Context)this.first, "getAppInstanceId");
            }
            case 9: {
                A0_2 c = (A0_2)this.second;
                c.getClass();
                // Both the po future and the Ks from c.f are waited on with no timeout before the
                // T9 is built.
                Bundle bundle = (Bundle)((po)this.first).r.get();
                String s1 = (String)((Ks)((kz)c.f).c()).get();
                d5_2 d5_ = g5_2.Z5;
                // z is true only when flag g5_2.Z5 is on and c.i.p() also returns true.
                boolean z = (Boolean)r_2.d.c.a(d5_) && ((G_2)c.i).p();
                boolean b1 = ((Kn)c.k).b();
                wb b2 = (wb)c.b;
                ApplicationInfo c2 = (ApplicationInfo)c.c;
                String j1 = (String)c.j;
                ArrayList d1 = (ArrayList)c.d;
                PackageInfo e = (PackageInfo)c.e;
                String g = (String)c.g;
                return new T9(bundle, b2, c2, j1, d1, e, s1, g, null, null, z, b1);
            }
            case 10: {
                Si c = (Si)this.second;
                c.e.d(Boolean.TRUE);
                Fo b1 = (Fo)this.first;
                b1.d(true);
                Ho ho = b1.k();
                c.p.b(ho);
                return null;
            }
            case 11:
                return this.fetchStream();
            case 12:
                return ((z2_2)this.second).b.e((Context)this.first);
            case 13: {
                // Same wait as fetchStream but without the shared lock: each call asks sj for its
                // own Ks and waits at most g5_2.u4 seconds.
                Ks ks = ((sj)((Ue)this.second).t).c((T9)this.first);
                d5_2 u4 = g5_2.u4;
                long l1 = ((Integer)r_2.d.c.a(u4)).intValue();
                TimeUnit unit = TimeUnit.SECONDS;
                return (InputStream)((Ab)ks).p.get(l1, unit);
            }
            case 14: {
                JSONObject object = (JSONObject)((po)this.second).r.get();
                U9 u = (U9)((po)this.first).r.get();
                return new Tj(object, u);
            }
            case 15: {
                Sj sj1 = (Sj)((po)this.second).r.get();
                Object p;
                Object o2 = p = ((Hs)this.first).p;
                JSONObject b1 = ((Mj)p).b;
                U9 a1 = ((Mj)o2).a;
                return new Nj(sj1, b1, a1);
            }
            case 16: {
                JSONArray array = new JSONArray();
                // Each future is waited on in list order; a non-null JSONObject is added, and the
                // second get returns the same completed value.
                Iterator iterator = ((ArrayList)this.second).iterator();
                while (iterator.hasNext()) {
                    Future future = (Future)((Ks)iterator.next());
                    if (((JSONObject)future.get()) != null) {
                        array.put(future.get());
                    }
                }
                // Example: three futures yielding {a}, null and {b} give the array text [{a},{b}],
                // wrapped in gm with 3 and first's Bundle; if every future yields null the branch
                // returns null.
                if (array.length() != 0) {
                    String s1 = array.toString();
                    Bundle b1 = (Bundle)this.first;
                    result = new gm(3, s1, b1);
                }
                return result;
            }
            case 17: {
                // Waits on each future in order and applies every non-null Im to first, then
                // returns first itself; an exception from any get ends the loop and leaves call().
                Iterator iterator = ((ArrayList)this.second).iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    Object b1 = this.first;
                    if (!hasNext) {
                        return b1;
                    }
                    Im im = (Im)((Ks)iterator.next()).get();
                    if (im != null) {
                        im.a(b1);
                    }
                }
            }
            case 18: {
                Boolean c = (Boolean)this.second;
                boolean booleanValue = c.booleanValue();
                x9 b1 = (x9)this.first;
                y3.p_2 p_;
                // False deletes cached reports: files in r1.g.b that pass the k_2.r filter, then
                // the contents of b2's d, e and f directories, followed by r3.p.d(null) and an
                // already completed task.
                if (!booleanValue) {
                    if (Log.isLoggable((String)"FirebaseCrashlytics", (int)2)) {
                        Log.v((String)"FirebaseCrashlytics", (String)"Deleting cached crash reports...", (Throwable)null);
                    }
                    k_2 r1 = (k_2)b1.r;
                    r4.h r2 = k_2.r;
                    for (File file : (List<File>) w4.b_2.u(((File)r1.g.b).listFiles(r2))) {
                        file.delete();
                    }
                    k_2 r3 = (k_2)b1.r;
                    w4.b_2 b2 = ((w4.a_2)r3.l.r).b;
                    w4.a_2.a(w4.b_2.u(((File)b2.d).listFiles()));
                    w4.a_2.a(w4.b_2.u(((File)b2.e).listFiles()));
                    w4.a_2.a(w4.b_2.u(((File)b2.f).listFiles()));
                    r3.p.d(null);
                    p_ = c0_2.s(null);
                } else {
                    if (Log.isLoggable((String)"FirebaseCrashlytics", (int)3)) {
                        Log.d((String)"FirebaseCrashlytics", (String)"Sending cached crash reports...", (Throwable)null);
                    }
                    // True path: b2.g.d(null) is called, then an oq step is chained onto b1.q
                    // using the executor in r.e.q, and that chained task is returned.
                    boolean booleanValue1 = ((Boolean)this.second).booleanValue();
                    r4.q_2 b2 = ((k_2)b1.r).b;
                    if (!booleanValue1) {
                        b2.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((i_2)b2.g).d(null);
                    ExecutorService q1 = (ExecutorService)((k_2)b1.r).e.q;
                    oq oq1 = new oq(25, this, q1, false);
                    p_ = ((y3.p_2)b1.q).l(q1, oq1);
                }
                return p_;
            }
            case 19:
                k_2.a((k_2)this.first, (String)this.second);
                return null;
            case 20:
                return n_2.a((n_2)this.first, (O0.h)this.second);
            case 21: {
                // first is the PatchFileDao whose database runs the query in second; each column
                // index comes from com.bumptech.glide.d_2.i with the column name.
                p_2 q1 = (PatcherDatabase_Impl)((patcherdao.PatchFileDao)this.first).database;
                q_2 c = (q_2) this.second;
                Cursor cursor = q1.l(c);
                try {
                    int i3 = com.bumptech.glide.d_2.i(cursor, "path");
                    int i4 = com.bumptech.glide.d_2.i(cursor, "size");
                    int i6 = com.bumptech.glide.d_2.i(cursor, "checksum");
                    int i7 = com.bumptech.glide.d_2.i(cursor, "created_at");
                    // No row returns null; a row gives a PatchFile whose path and checksum are
                    // null when those columns are NULL, while size and created_at are read as
                    // longs.
                    if (cursor.moveToFirst()) {
                        String s1 = cursor.isNull(i3) ? null : cursor.getString(i3);
                        long l1 = cursor.getLong(i4);
                        if (!cursor.isNull(i6)) {
                            text = cursor.getString(i6);
                            result = text;
                        }
                        long l2 = cursor.getLong(i7);
                        result = new patcherentity.PatchFile(l1, l2, s1, text);
                    }
                } finally {
                    // The cursor is closed and c.g() is called even if reading throws.
                    cursor.close();
                    c.g();
                }
                return result;
            }
            case 22: {
                patcherdao.EventExposureDao b1 = (patcherdao.EventExposureDao)this.first;
                p_2 q1 = (PatcherDatabase_Impl)b1.database;
                // q1.c() before and q1.m() after the insert, with q1.i() in finally, bracket
                // r2.e(exposure); i() runs even when the insert throws, in which case m() is
                // skipped.
                q1.c();
                try {
                    EntityInsertAdapter r2 = (EntityInsertAdapter)b1.insertAdapter;
                    patcherentity.EventExposure exposure = (patcherentity.EventExposure)this.second;
                    r2.e(exposure);
                    q1.m();
                } finally {
                    q1.i();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                p_2 q1 = (PatcherDatabase_Impl)((patcherdao.EventExposureDao)this.first).database;
                q_2 c = (q_2) this.second;
                Cursor cursor = q1.l(c);
                try {
                    int i3 = com.bumptech.glide.d_2.i(cursor, "eventId");
                    int i4 = com.bumptech.glide.d_2.i(cursor, "exposed_count");
                    int i6 = com.bumptech.glide.d_2.i(cursor, "okclick_count");
                    int i7 = com.bumptech.glide.d_2.i(cursor, "last_exposed_time");
                    // Only the first row is mapped; eventId stays null when its column is NULL,
                    // and the three counters are read as longs.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(i3)) {
                            text = cursor.getString(i3);
                            result = text;
                        }
                        long l1 = cursor.getLong(i4);
                        long l2 = cursor.getLong(i6);
                        long l3 = cursor.getLong(i7);
                        result = new patcherentity.EventExposure(text, l1, l2, l3);
                    }
                } finally {
                    cursor.close();
                    c.g();
                }
                return result;
            }
            case 24: {
                f0_2 b1 = (f0_2)this.first;
                // b1.p.a() and X0_2.I(r1) run before r1 is used to look up the value for the
                // string in second.
                b1.p.a();
                l_2 r1 = b1.p.r;
                X0_2.I(r1);
                return r1.U((String)this.second);
            }
            default: {
                d1_2 c = (d1_2)this.second;
                String p = c.p;
                z_2.i(p);
                X0_2 b1 = (X0_2)this.first;
                u3.i_2 i_ = b1.L(p);
                u3.h h1 = u3.h.ANALYTICS_STORAGE;
                // Returns an id only when both the stored settings for the app id in c.p and the
                // per-call setting in c.K allow ANALYTICS_STORAGE; otherwise the denial is logged
                // and null is returned.
                if (i_.f(h1) && u3.i_2.b(c.K).f(h1)) {
                    result = b1.J(c).I();
                } else {
                    b1.u().C.b("Analytics storage consent denied. Returning null app instance id");
                }
                return result;
            }
        }
    }
}

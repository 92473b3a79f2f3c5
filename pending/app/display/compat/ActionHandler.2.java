/*
 * Acts as one callback object for many unrelated interfaces, picking its behaviour from the kind
 * fixed at construction and casting target to the type that kind needs. Its methods cover listener
 * dispatch, task continuations, SQLite transaction bodies, IME content insertion, display
 * refresh-rate updates, a time-to-index mapping, cutout padding and parsing of a Firebase
 * Messaging registration reply. Kind and target are final, so a handler never changes role, and a
 * target of the wrong type for its kind fails with ClassCastException when cast. Handlers also
 * build each other: d's expiry cleanup creates a kind-6 handler whose apply records the counted
 * rows.
 */
package app.display.compat;

import A2.v_2;

import J1.B_2;
import J1.a0_2;
import J1.q0_2;

import Q.A_2;
import Q.b0_2;
import Q.z0_2;

import R4.D_2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.auth.BasePidException;
import app.auth.UnauthorizedResult;

import app.bridge.MembershipAuthCallback;
import app.bridge.MembershipSyncCallback;

import app.overlay.OverlayListener;
import app.overlay.OverlayView;

import app.pid.PidExceptionMapper;

import com.google.android.gms.internal.ads.Kn;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;

import kr.co.sysavan.moreapps.MoreAppsActivity;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher;
import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.tracingworld.GameActivity;

import org.json.JSONException;

import t4.c0_2;

// Piece 2 of ActionHandler: the kinds that stay out of the build (ExoPlayer, Firebase and androidx
// internals, the cutout insets of the stand-in OverlayView); the activity results (kind 26 and the
// default) and the (target, kind) constructor are built in src/main/java.
// Shared callback; the behaviour of each method is selected by kind.
public final class ActionHandler implements y3.c_2, G1.b_2, F1.h, z2.h, OverlayListener, A_2, O1.c_2, y3.e_2, y3.a_2, ActivityResultCallback, y3.g_2 {
    /**
     * Chosen once per instance; b, d and g switch on it, while the other methods ignore it and
     * rely only on the type of target.
     */
    public final int kind;
    /**
     * Holds the object each branch works on; its runtime type must match what the kind's branch
     * casts to.
     */
    public final Object target;

    /**
     * Casts the argument, which throws ClassCastException for a non-null value that is not a
     * V4.e_2, but builds the result only from the target passed to c0_2.s.
     */
    @Override
    public final y3.p_2 E(Object value) {
        V4.e_2 container = (V4.e_2) value;
        return c0_2.s((V4.g_2) this.target);
    }

    /**
     * Applies the stored payload to the given listener: kinds 7 to 13 each call a different method
     * of q0_2, with kind 11 passing the d0 reached through the B_2's p field instead of the B_2
     * itself.
     */
    @Override
    public final void b(Object target) {
        switch (this.kind) {
            case 7:
                ((q0_2) target).u((a0_2) this.target);
                return;
            case 8:
                ((q0_2) target).z((w2.u_2) this.target);
                return;
            case 9:
                ((q0_2) target).w((List) this.target);
                return;
            case 10:
                ((q0_2) target).L((m2.c_2) this.target);
                return;
            case 11:
                ((q0_2) target).u(((B_2) this.target).p.d0);
                return;
            case 12:
                ((q0_2) target).h((b2.c_2) this.target);
                return;
            case 13:
                ((q0_2) target).x((J1.m_2) this.target);
                return;
            case 14:
                // Kind 14 is the one the five-argument constructor sets, so the a field of its
                // media load data lands in v.
                K1.k_2 target2 = (K1.k_2) target;
                // getClass() throws NullPointerException here when the listener is null, before
                // any field is written.
                target2.getClass();
                target2.v = ((k2.s_2) this.target).a;
                return;
            case 15:
                ((K1.k_2) target).n = (J1.n_2) this.target;
                return;
            default:
                // Accumulates rather than overwrites: with x at 3 and h at 2, x becomes 5, and a
                // second call on the same listener would make it 7; y grows by f the same way.
                K1.k_2 target3 = (K1.k_2) target;
                int x = target3.x;
                M1.e_2 target4 = (M1.e_2) this.target;
                target3.x = x + target4.h;
                target3.y += target4.f;
                return;
        }
    }

    /**
     * The collector is accepted but not stored; only target and kind are kept.
     */
    public ActionHandler(K1.a_2 collector, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps only the media load data and fixes kind 14; the event info, error and cancel flag are
     * dropped.
     */
    public ActionHandler(K1.a_2 collector, k2.n_2 loadEventInfo, k2.s_2 mediaLoadData, IOException error, boolean wasCanceled) {
        this.kind = 14;
        this.target = mediaLoadData;
    }

    /**
     * Turns IME-committed content into a ClipData payload and passes it with target to b0_2.j,
     * reporting true only when that call returns null.
     */
    public final boolean commitContent(T4.c_2 contentInfo, int flags, Bundle opts) {
        // With bit 0 of flags set on API 25 and later, r() is asked first; if it throws, the
        // content is refused and false is returned without building anything.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((S.g_2) contentInfo.q).r();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((S.g_2) contentInfo.q).i();
            // Copies opts instead of writing into the caller's Bundle, and creates an empty one
            // when none is given, before adding the InputContentInfo.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(((S.g_2) contentInfo.q).d(), new ClipData.Item(((S.g_2) contentInfo.q).l()));
        Q.e_2 builder;
        // API 31 and later use the T4.c_2 builder; older levels fill a Q.f_2 directly with the
        // same clip and source value 2, so the later builder calls work on either.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new T4.c_2(clipData, 2);
        } else {
            Q.f_2 compatBuilder = new Q.f_2();
            builder = compatBuilder;
            compatBuilder.q = clipData;
            compatBuilder.r = 2;
        }
        builder.p(((S.g_2) contentInfo.q).u());
        builder.g(opts);
        Q.h payload = builder.d();
        return b0_2.j((n.s_2) this.target, payload) == null;
    }

    /**
     * Records each cursor row as dropped for MESSAGE_TOO_OLD; with the query in d's case 3, column
     * 0 is a row count and column 1 a transport name, so one call is made per transport.
     */
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        F1.j_2 eventStore = (F1.j_2) this.target;
        eventStore.getClass();
        while (cursor.moveToNext()) {
            eventStore.h(cursor.getInt(0), B1.c_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    /**
     * Runs one database job per kind; every branch that opens a transaction ends it in finally, so
     * an exception before setTransactionSuccessful rolls the work back.
     */
    @Override
    public final Object d() {
        switch (this.kind) {
            case 2: {
                F1.j_2 eventStore = (F1.j_2) this.target;
                int ignored = B1.a_2.e;
                M0.h metricsBuilder = new M0.h(1, false);
                metricsBuilder.q = null;
                metricsBuilder.r = new ArrayList<>();
                metricsBuilder.s = null;
                metricsBuilder.t = "";
                HashMap droppedBySource = new HashMap<>();
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                try {
                    // Reads every dropped-event row through the D1.a_2 handler, which is given the
                    // map and the metrics builder; the object it yields is what d returns.
                    B1.a_2 metrics = (B1.a_2) F1.j_2.q(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new D1.a_2(eventStore, droppedBySource, metricsBuilder, 3));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            }
            case 3: {
                F1.j_2 eventStore = (F1.j_2) ((F1.d_2) this.target);
                // Rows older than q.k() minus s.d are expired: with q.k() at 10,000 and s.d at
                // 4,000 the cutoff is 6,000, and a row stamped 5,999 goes.
                long cutoff = eventStore.q.k() - eventStore.s.d;
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                try {
                    String valueOf = String.valueOf(cutoff);
                    String[] selectionArgs = {valueOf};
                    // The count must run before the delete, because the delete removes the rows it
                    // reads; both happen in the same transaction.
                    F1.j_2.q(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs), new ActionHandler(eventStore, 6));
                    int deleted = database.delete("events", "timestamp_ms < ?", selectionArgs);
                    database.setTransactionSuccessful();
                    // Returns the number of deleted rows as an Integer.
                    return deleted;
                } finally {
                    database.endTransaction();
                }
            }
            case 4: {
                F1.j_2 eventStore = (F1.j_2) ((E1.l_2) this.target).i;
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                try {
                    // Clearing the dropped counters and stamping last_metrics_upload_ms with q.k()
                    // share one transaction, so neither is kept without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.q.k()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // Passes each item found by f(new BundleItem(2)) to c.a with 1 and false, and
                // returns null.
                E1.m_2 initializer = (E1.m_2) this.target;
                Iterator it = ((Iterable) ((F1.j_2) initializer.b).f(new BundleItem(2))).iterator();
                while (it.hasNext()) {
                    initializer.c.a((y1.i_2) it.next(), 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Derives the frame period in nanoseconds from the display rate, plus a second value at 80% of
     * it: 60 Hz gives h of 16,666,666 and i of 13,333,332.
     */
    public final void updateRefreshRate(Display defaultDisplay) {
        v_2 releaseHelper = (v_2) this.target;
        releaseHelper.getClass();
        // A null display, which DisplayManager.getDisplay can return, is reported through z2.a_2.C
        // and both fields are set to -9223372036854775807L so no earlier rate survives.
        if (defaultDisplay != null) {
            releaseHelper.h = (long) (1E9d / defaultDisplay.getRefreshRate());
            releaseHelper.i = (releaseHelper.h * 80) / 100;
            return;
        }
        z2.a_2.C("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        releaseHelper.h = -9223372036854775807L;
        releaseHelper.i = -9223372036854775807L;
    }

    /**
     * Acts only when e.j() is true and the subscriber's h.a() is non-null, then calls h(0L) unless
     * g is set.
     */
    @Override
    public final void i(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        R4.y_2 subscriber = (R4.y_2) obj;
        if (firebaseMessaging.e.j() && subscriber.h.a() != null) {
            boolean syncScheduled;
            // g is read while holding the subscriber's monitor, and the call to h happens after
            // the lock is released.
            synchronized (subscriber) {
                syncScheduled = subscriber.g;
            }
            if (!syncScheduled) {
                subscriber.h(0L);
            }
        }
    }

    /**
     * The finished task itself is not read; kind 23 passes the stored Intent to R4.B_2.b, kind 24
     * calls d(null) on the D_2's b, and any other kind cancels the stored future.
     */
    @Override
    public final void g(y3.h task) {
        switch (this.kind) {
            case 23:
                R4.B_2.b((Intent) this.target);
                return;
            case 24:
                ((D_2) this.target).b.d(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Maps a microsecond time to an index: with e at 44,100 and an argument of 500,000, the
     * product divided by 1,000,000 gives 22,050, which goes to z2.v_2.j with bounds 0 and j - 1;
     * multiplying before dividing keeps sub-second precision.
     */
    @Override
    public final long j(long videoFrameProcessingOffsetUs) {
        O1.q_2 metadata = (O1.q_2) this.target;
        return z2.v_2.j((metadata.e * videoFrameProcessingOffsetUs) / 1000000, 0L, metadata.j - 1);
    }

    /**
     * Sets only the view's left padding from the display cutout, keeping the other three sides,
     * and returns the insets unchanged; without a cutout the padding is left alone.
     */
    @Override
    public final z0_2 l(View view, z0_2 insets) {
        OverlayView overlayView = (OverlayView) this.target;
        u5.h.f("this$0", overlayView);
        u5.h.f("v", view);
        Q.j_2 cutout = insets.a.e();
        if (cutout != null) {
            Context context = overlayView.getContext();
            u5.h.e("context", context);
            int leftInset = 0;
            // The threshold is 15% of the q value of the screen size: 2,000 gives 300.
            double threshold = ((Number) DisplayUtils.getScreenSize(context, false).q).doubleValue() * 0.15;
            // Below API 28 no bounding rects are read, so nothing matches and the left padding
            // becomes 0.
            List<Rect> boundingRects = Build.VERSION.SDK_INT >= 28 ? Q.i_2.b(cutout.a) : Collections.emptyList();
            u5.h.e("this.boundingRects", boundingRects);
            Iterable iterable = (Iterable) boundingRects;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                // Empty rects are dropped before matching.
                if (!((Rect) obj).isEmpty()) {
                    arrayList.add(obj);
                }
            }

            // first non-empty cutout rect reaching into the top part of the screen
            Iterator it = arrayList.iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                match = it.next();
                Rect rect = (Rect) match;
                // A rect matches when its top or its bottom lies above the threshold line: top 0
                // and bottom 80 against 300 matches, while top 1,900 and bottom 2,000 does not.
                if (rect.top < threshold || rect.bottom < threshold) {
                    break;
                }
            }
            if (match != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Only a positive Q.i_2.d result becomes the left inset; a match with zero, or no
                // match at all, still resets the left padding to 0.
                if ((sdkInt >= 28 ? Q.i_2.d(cutout.a) : 0) > 0 && sdkInt >= 28) {
                    leftInset = Q.i_2.d(cutout.a);
                }
            }
            view.setPadding(leftInset, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        }
        return insets;
    }

    /**
     * Unwraps the finished task under its lock and turns the resulting Bundle into a token string
     * or an IOException.
     */
    @Override
    public final Object w(y3.h task) throws IOException {
        Object response;
        w4.b_2 rpc = (w4.b_2) this.target;
        rpc.getClass();
        y3.p_2 taskImpl = (y3.p_2) task;
        synchronized (taskImpl.a) {
            c3.z_2.k("Task is not yet complete", taskImpl.c);
            // Cancellation is checked before failure: an IOException is rethrown as is, any other
            // exception is wrapped in y3.f_2, and only a successful task yields its result.
            if (taskImpl.d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (IOException.class.isInstance(taskImpl.f)) {
                throw IOException.class.cast(taskImpl.f);
            }
            Exception exc = taskImpl.f;
            if (exc != null) {
                throw new y3.f_2(exc);
            }
            response = taskImpl.e;
        }
        Bundle bundle = (Bundle) response;
        // A missing bundle is reported as SERVICE_NOT_AVAILABLE.
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // registration_id wins over unregistered, and both are checked before error, so a bundle
        // carrying a token and an error still returns the token.
        String string = bundle.getString("registration_id");
        if (string != null) {
            return string;
        }
        String string2 = bundle.getString("unregistered");
        if (string2 != null) {
            return string2;
        }
        String string3 = bundle.getString("error");
        // The error RST becomes INSTANCE_ID_RESET; any other error text is thrown as the message
        // itself.
        if ("RST".equals(string3)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (string3 != null) {
            throw new IOException(string3);
        }
        // A bundle with none of the three keys is logged with a stack trace and reported as
        // SERVICE_NOT_AVAILABLE.
        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}

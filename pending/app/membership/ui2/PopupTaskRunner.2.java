/*
 * Runs one of several unrelated jobs picked by kind, each casting target to the type that kind
 * expects. The two constructors shown fix kind 9 for a DispatchTask and kind 11 for a
 * MeasurementService; other kinds need a constructor taking both target and kind. Kind 7 collects
 * invalidated Room table ids inside a transaction under a read lock. Kind 11 builds and wires a
 * measurement service's components in a fixed order before calling D(). Any kind without its own
 * case, 0 included, falls to the default branch.
 */
package app.membership.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.Z3_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import n.StateAwareView;

import o0.ItemCountAdapter;
import o0.ProgressAnimator;

import i.AnimatedDrawable;

import m3.AppSetIdClient;

import checks.ParamChecks;

import u3.UploadScheduler;
import u3.AppBackgroundTask;
import u3.TaskQueue;
import u3.EngagementTracker;
import u3.MeasurementService;
import u3.AppMeasurementImpl;
import u3.MeasurementHolder;
import u3.ScheduledTask;
import u3.StorageManager;
import u3.EventDispatcher;
import u3.WorkerScheduler;
import u3.TimestampStore;

import T0.DispatchTask;
import M0.ThreadContext;
import X1.UploadController;
import k2.ResourceSet;
import k2.ResourceHandle;
import P0.Cancellable;
import O1.Releasable;
import p0.RoomDatabaseHandle;
import x3.WakeLockHolder;
import y3.TaskHolder;

// Piece 2 of PopupTaskRunner: the kinds that stay out of the build (library internals); kind 0 and
// the (target, kind) constructor are built in src/main/java.
public final class PopupTaskRunner implements Runnable {
    /**
     * Fixed at construction and chooses the branch in run(); a value matching no case reaches the
     * default branch.
     */
    public final int kind;
    /**
     * Untyped, and cast separately by each case, so the caller must pair it with the kind whose
     * case expects that type.
     */
    public final Object target;

    /**
     * The boolean is ignored. This constructor always gives kind 9, whose run() only calls D() on
     * the service held in the task's d field.
     */
    public PopupTaskRunner(DispatchTask task, boolean flag) {
        this.kind = 9;
        this.target = task;
    }

    /**
     * Kind 7's job. Collection runs only while the handle's read lock is held, and only when a()
     * is true and the d flag can be switched from true to false. A second run before the flag is
     * set again therefore does nothing.
     */
    private final void notifyInvalidatedTables() {
        Lock lock = ((RoomDatabaseHandle) this.target).c.i.readLock();
        // The lock is taken before the try, so the finally block only unlocks a lock that was
        // actually acquired.
        lock.lock();
        Set ids = null;
        try {
            try {
                // compareAndSet clears the flag atomically. If another thread already cleared it,
                // this run skips collection and ids stays null.
                if (((RoomDatabaseHandle) this.target).a() && ((RoomDatabaseHandle) this.target).d.compareAndSet(true, false)) {
                    // This early return skips collection, but the outer finally still releases the
                    // read lock.
                    if (((RoomDatabaseHandle) this.target).c.d.E().l()) {
                        return;
                    }

                    u0.b_2 db = ((RoomDatabaseHandle) this.target).c.d.E();
                    // e() comes before collection and g() runs in finally. w() is reached only
                    // when collectInvalidatedTableIds returns without throwing, so a failed read
                    // reaches g() without w().
                    db.e();
                    try {
                        ids = this.collectInvalidatedTableIds();
                        db.w();
                    } finally {
                        db.g();
                    }
                }
            } catch (IllegalStateException ex) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
            } catch (SQLiteException ex) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
            }
        } finally {
            lock.unlock();
            RoomDatabaseHandle handle = (RoomDatabaseHandle) this.target;
            handle.getClass();
        }

        // Observers are visited only for a non-empty id set, and only while holding the observer
        // collection's monitor.
        if (ids != null && !ids.isEmpty()) {
            p.f_2 observers = ((RoomDatabaseHandle) this.target).h;
            synchronized (observers) {
                Iterator entryIter = ((RoomDatabaseHandle) this.target).h.iterator();
                if (entryIter.hasNext()) {
                    Object observer = ((Map.Entry) entryIter.next()).getValue();
                    ((p0.j_2) observer).getClass();
                    throw null;
                }
            }
        }

    }

    /**
     * Kind 12's job, run under the holder's a monitor. When b() reports true, it logs with the j
     * tag and calls d(). If b() is still true afterwards, it sets c to 1 before calling e().
     */
    private final void releaseWakeLockOnTimeout() {
        WakeLockHolder holder = (WakeLockHolder) this.target;
        Object lock = holder.a;
        synchronized (lock) {
            if (holder.b()) {
                Log.e("WakeLock", String.valueOf(holder.j) + " ** IS FORCE-RELEASED ON TIMEOUT **");
                holder.d();
                if (holder.b()) {
                    holder.c = 1;
                    holder.e();
                }
            }

        }
    }

    /**
     * Returns the first column of every room_table_modification_log row with invalidated = 1,
     * boxed into a HashSet so repeated ids collapse to one entry. notifyInvalidatedTables calls it
     * between e() and w() while holding the read lock. Finding at least one id also triggers e()
     * on f.
     */
    public HashSet collectInvalidatedTableIds() {
        HashSet ids = new HashSet();
        Cursor cursor = ((RoomDatabaseHandle) this.target).c.l(new K2.A_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", false));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }

        } finally {
            // Closing in finally releases the cursor even if moveToNext or getInt throws.
            cursor.close();
        }

        if (!ids.isEmpty()) {
            ((RoomDatabaseHandle) this.target).f.e();
        }

        return ids;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // A target of the wrong type for its kind throws ClassCastException inside the matching
        // case, not at construction.
        switch (this.kind) {
            case 1: {
                AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                // invalidateSelf() comes after a(true), so the redraw it requests sees that call's
                // effect.
                drawable.a(true);
                drawable.invalidateSelf();
                break;
            }
            case 2: {
                AppSetIdClient client = (AppSetIdClient) this.target;
                // The -1 default stands for no stored last-used time and carries into expiry, so
                // the ID is kept. For example, last use at time t gives expiry t + 33,696,000,000
                // ms.
                long time = AppSetIdClient.getPrefs((Context) client.q).getLong("app_set_id_last_used_time", -1L);
                long expiry;
                if (time != -1L) {
                    // the stored app set ID expires 390 days after its last use
                    expiry = time + 33696000000L;
                } else {
                    expiry = -1L;
                }

                // Removal happens only once the clock has passed a real expiry. Each of the two
                // commits is checked and logged on its own, so a failure of the first does not
                // stop the second.
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    Context context = (Context) client.q;

                    // commit() writes synchronously and returns false on failure, which is what
                    // triggers the log line.
                    if (!AppSetIdClient.getPrefs(context).edit().remove("app_set_id").commit()) {
                        String appName = String.valueOf(context.getPackageName());
                        Log.e("AppSet",
                                appName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(appName)
                                : new String("Failed to clear app set ID generated for App "));
                    }

                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String appName = String.valueOf(context.getPackageName());
                        Log.e("AppSet",
                                appName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(appName)
                                : new String("Failed to clear app set ID last used time for App "));
                    }
                }
                break;
            }
            case 3: {
                StateAwareView v = (StateAwareView) this.target;
                // B is cleared before drawableStateChanged(), so the refreshed state is computed
                // without it.
                v.B = null;
                v.drawableStateChanged();
                break;
            }
            case 4: {
                Toolbar v = (Toolbar) this.target;
                v.v();
                break;
            }
            case 5: {
                ProgressAnimator progressAnimator = (ProgressAnimator) this.target;
                // State 1 cancels the running animator first, and state 2 does not. Any other
                // state exits with no change. Both handled states then set A to 3 and animate from
                // the current value down to 0 over 500 ms.
                int state = progressAnimator.A;
                ValueAnimator animator = progressAnimator.z;

                if (state != 1) {
                    if (state != 2) {
                        break;
                    }
                } else {
                    animator.cancel();
                }

                progressAnimator.A = 3;
                // Starting from the current animated value avoids a jump. The Float cast holds
                // only while the animator runs float values.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500);
                animator.start();
                break;
            }
            case 6:

                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.target;
                layoutManager.A0();
                return;


            case 7:
                notifyInvalidatedTables();
                return;

            case 8:
                // Sets the thread-local on whichever thread executes run(), not the thread that
                // created or posted this runnable.
                ThreadContext threadContext = (ThreadContext) this.target;

                ((ThreadLocal) threadContext.t).set(true);

                return;

            case 9: {
                DispatchTask task = (DispatchTask) this.target;
                ((MeasurementService) task.d).D();
                break;
            }
            case 10: {
                AppBackgroundTask backgroundTask = (AppBackgroundTask) this.target;
                // Kind 10 handles the app going to the background. It logs the event and sets the
                // persisted F value to true. It may trigger the upload path, then either records
                // an _ab event or only logs the timestamp.
                x9 uploadController = backgroundTask.r;

                EngagementTracker appBackgrounded = (EngagementTracker) uploadController.r;

                appBackgrounded.n();
                u3.I_2 logger = ((AppMeasurementImpl) appBackgrounded.p).x;
                AppMeasurementImpl.g(logger);
                logger.B.b("Application going to the background");

                AppMeasurementImpl appMeasObj = (AppMeasurementImpl) appBackgrounded.p;
                u3.Q_2 persistedState = appMeasObj.w;
                AppMeasurementImpl.e(persistedState);
                persistedState.F.a(true);
                // The queue call and f(q, false, false) run only when v.B() is false.
                if (!appMeasObj.v.B()) {
                    UploadController uploadObj = appBackgrounded.t;
                    ((TaskQueue) uploadObj.r).a();
                    uploadObj.f(backgroundTask.q, false, false);
                }

                ((Z3_2) Y3_2.q.p.b()).getClass();

                boolean isEnabled = appMeasObj.v.x(null, u3.A_2.v0);
                long appBackTimestamp = backgroundTask.p;

                // With flag v0 off, an _ab event with origin auto is sent at timestamp p captured
                // in the task. With it on, p is only logged.
                if (!isEnabled) {
                    MeasurementHolder operationHandler = appMeasObj.E;
                    AppMeasurementImpl.f(operationHandler);
                    operationHandler.v(appBackTimestamp, new Bundle(), "auto", "_ab");
                } else {
                    u3.I_2 backgroundLogger = appMeasObj.x;
                    AppMeasurementImpl.g(backgroundLogger);
                    Long timestamp = appBackTimestamp;
                    backgroundLogger.A.c("Application backgrounded at: timestamp_millis", timestamp);
                }

                return;

            }

            case 11: {
                MeasurementService service = (MeasurementService) this.target;

                // Each component is created, has p() called, and only then is stored on the
                // service. The order runs ScheduledTask, StorageManager, config source,
                // UploadScheduler, EventDispatcher, WorkerScheduler with 1, R0_2, then
                // DispatchTask.
                service.y().n();
                ScheduledTask task = new ScheduledTask(service);
                service.z = task;

                StorageManager storageManager = new StorageManager(service);

                storageManager.p();
                service.r = storageManager;

                u3.g_2 config = service.K();
                u3.W_2 source = service.p;
                c3.z_2.i(source);
                config.r = source;

                UploadScheduler uploadScheduler = new UploadScheduler(service);

                uploadScheduler.p();
                service.x = uploadScheduler;

                EventDispatcher eventDispatcher = new EventDispatcher(service);

                eventDispatcher.p();
                service.u = eventDispatcher;

                WorkerScheduler workerScheduler = new WorkerScheduler(service, 1);

                workerScheduler.p();
                service.w = workerScheduler;

                u3.R0_2 tracker = new u3.R0_2(service);

                tracker.p();
                service.t = tracker;

                service.s = new DispatchTask(service);
                // A mismatch between F and G is only logged with both values; start-up continues.
                if (service.F != service.G) {
                    u3.I_2 serviceLogger = service.u();
                    Integer expected = service.F;
                    Integer actual = service.G;
                    serviceLogger.u.d(expected, actual, "Not all upload components initialized");
                }

                // B is set only after every component is stored, and before the storage and
                // timestamp work below.
                service.B = true;

                service.y().n();
                StorageManager storage = service.r;
                MeasurementService.I(storage);
                storage.Z();
                // A stored time of 0 is treated as unset and replaced with the current wall-clock
                // time; any other stored value is kept.
                if (service.x.v.c() == 0L) {
                    TimestampStore timestampStore = service.x.v;
                    service.w().getClass();
                    timestampStore.d(System.currentTimeMillis());
                }

                // D() runs last, once the components and the timestamp are in place.
                service.D();
                break;
            }
            case 12:
                this.releaseWakeLockOnTimeout();
                break;

            case 13: {
                ResourceSet rSet = (ResourceSet) this.target;


                // For each handle, o(true) runs first. A pending Cancellable gets x(e) and is then
                // cleared together with g, so a repeat run finds nothing to cancel. Afterwards the
                // client's Releasable, if any, is released and r and s are nulled.
                for (ResourceHandle handle : rSet.G) {
                    handle.o(true);
                    Cancellable cancellable = handle.h_2;
                    if (cancellable != null) {
                        cancellable.x(handle.e);
                        handle.h_2 = null;
                        handle.g = null;

                    }
                }

                AppSetIdClient client = rSet.z;
                Releasable releasable = (Releasable) client.r;
                if (releasable != null) {
                    releasable.a();
                    client.r = null;
                }
                client.s = null;

                break;
            }
            default: {
                // Kinds with no case of their own end here. g() is called on the callback only
                // while holding taskHolder.r, and is skipped when no callback is set.
                TaskHolder taskHolder = (TaskHolder) this.target;
                synchronized (taskHolder.r) {
                    y3.b_2 callback = (y3.b_2) taskHolder.s;
                    if (callback != null) {
                        callback.g();
                    }
                }

                break;
            }
        }
    }


    /**
     * The emoji argument is ignored. This constructor always gives kind 11, the service start-up
     * sequence in run().
     */
    public PopupTaskRunner(MeasurementService service, androidx.emoji2.text.k_2 emojiService) {
        this.kind = 11;
        this.target = service;
    }
}

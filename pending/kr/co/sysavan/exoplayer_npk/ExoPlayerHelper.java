package kr.co.sysavan.exoplayer_npk;

import B5.C_2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import B5.t0_2;
import kotlinx.coroutines.CompletableJob;



import J1.A0_2;
import J1.B0_2;
import J1.E_2;
import J1.m0_2;

import M5.A_2;

import android.media.AudioTrack;
import android.net.Uri;
import android.view.Surface;

import com.google.android.gms.internal.ads.Ak;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;

import org.cocos2dx.lib.Cocos2dxActivity;

import x2.D_2;

import media.clock.s_2;
import media.clock.v_2;

public final class ExoPlayerHelper {
    public static final TaggedLogger LOGGER;
    public final Cocos2dxActivity activity;
    public M5.a_2 endedCallback;
    public A_2 errorCallback;
    public t0_2 loadJob;
    public M5.a_2 playbackCallback;
    public A_2 playingCallback;
    public final D_2 playerView;
    public boolean wasPlayingOnPause;
    public final E_2 player;
    public final ExoPlayerHelper$ExoPlayerActivityLifecycleObserver lifecycleObserver;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final long startTime;
    public boolean released;

    static {
        LogLevel logLevel = TaggedLogger.minLevel;
        LOGGER = LogHelper.getLoggerFor(NoOpLoggerLambda.noOpLogger);
    }

    /**
     * Suspends until the continuation is resumed by the listener or cancelled.
     */
    public static final Object awaitReady(ExoPlayerHelper exoPlayerHelper, kotlin.jvm.functions.Function0 action, PrepareSourceTask continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        PlaybackStateListener playbackStateListener = new PlaybackStateListener(exoPlayerHelper, cancellable);
        E_2 player = exoPlayerHelper.player;
        player.getClass();
        // The listener is added before action runs, so a state change caused by action cannot be
        // missed.
        player.A_3.b(playbackStateListener);
        action.invoke();
        // The listener is handed to the cancellation handler together with the helper.
        cancellable.invokeOnCancellation(new C5.d_2(4, exoPlayerHelper, playbackStateListener));
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public final void load(Uri uri) {
        // loadJob always refers to the newest load. The earlier job gets y(null) before it is
        // replaced.
        Job job = this.loadJob;
        if (job != null) {
            job.y(null);
        }
        PrepareSourceTask prepareSourceTask = new PrepareSourceTask(this, uri, null);
        this.loadJob = C_2.r(this.scope, null, prepareSourceTask, 3);
    }

    /**
     * A second call is a no-op.
     */
    public final void release() {
        if (!this.released) {
            // Set first, so listeners and actions that check released ignore events raised during
            // teardown.
            this.released = true;
            E_2 player = this.player;
            player.getClass();
            StringBuilder sb = new StringBuilder("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(player)));
            sb.append(" [ExoPlayerLib/2.18.1] [");
            sb.append(v_2.e);
            sb.append("] [");
            HashSet modules = J1.L_2.a;
            String moduleNames;
            synchronized (J1.L_2.class) {
                moduleNames = J1.L_2.b;
            }
            sb.append(moduleNames);
            sb.append(']');
            z2.a_2.t("ExoPlayerImpl", sb.toString());
            player.g0();
            if (v_2.a < 21) {
                AudioTrack audioTrack = player.e0;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.e0 = null;
                }
            }
            player.O.d();
            B0_2 volumeManager = player.Q;
            A0_2 volumeReceiver = (A0_2) volumeManager.h;
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    z2.a_2.D("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.h = null;
            }
            player.R.getClass();
            player.S.getClass();
            J1.c_2 audioFocusManager = player.P;
            audioFocusManager.c = null;
            audioFocusManager.a();
            if (!player.z.A()) {
                player.A_3.e(10, new A2.b_2(4));
            }
            Ak ak = player.A_3;
            // Iterating a CopyOnWriteArraySet uses a snapshot, so clearing it afterwards is safe.
            Iterator it = ((CopyOnWriteArraySet) ak.t).iterator();
            while (it.hasNext()) {
                z2.j_2 holder = (z2.j_2) it.next();
                holder.d = true;
                if (holder.c) {
                    z2.e_2 flags = holder.b.b();
                    Object listener = holder.a;
                    ((z2.i_2) ak.s).c(listener, flags);
                }
            }
            ((CopyOnWriteArraySet) ak.t).clear();
            ak.p = true;
            player.x.a.removeCallbacksAndMessages(null);
            y2.f_2 bandwidthMeter = player.I;
            K1.f_2 analyticsCollector = player.G;
            // Removing from a CopyOnWriteArrayList while iterating is allowed because the iterator
            // reads a snapshot.
            CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) ((y2.r_2) bandwidthMeter).b.p;
            Iterator it2 = eventListeners.iterator();
            while (it2.hasNext()) {
                y2.e_2 next = (y2.e_2) it2.next();
                // Only entries belonging to this player's analytics collector are flagged and
                // removed.
                if (next.b == analyticsCollector) {
                    next.c = true;
                    eventListeners.remove(next);
                }
            }
            m0_2 idleState = player.y0.f(1);
            player.y0 = idleState;
            m0_2 resetState = idleState.a(idleState.b);
            player.y0 = resetState;
            resetState.p = resetState.r;
            player.y0.q = 0L;
            K1.f_2 collector = player.G;
            s_2 handler = collector.w;
            z2.a_2.i(handler);
            handler.a.post(new B2.l_2(collector, 3));
            player.w.a();
            player.T();
            Surface surface = player.g0;
            if (surface != null) {
                surface.release();
                player.g0 = null;
            }
            player.s0 = m2.c_2.q;
            // The view, lifecycle observer and scope are detached last, after the player is shut
            // down. Lifecycle callback b reaches this through the observer.
            this.playerView.setPlayer(null);
            this.activity.getLifecycle().b(this.lifecycleObserver);
            C_2.g(this.scope);
        }
    }

    public ExoPlayerHelper(Cocos2dxActivity cocos2dxActivity, D_2 playerView) {
        this.activity = cocos2dxActivity;
        this.playerView = playerView;
        CompletableJob supervisor = C_2.d();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope is built on a supervisor job, so one failing child does not cancel the others.
        this.scope = C_2.b(supervisor.plus(Dispatchers.getMain()));
        this.startTime = System.currentTimeMillis();
        T6.i_2 sourceFactory = new T6.i_2(19);
        k2.k_2 mediaSourceFactory = new k2.k_2(sourceFactory, new O1.j_2());
        J1.r_2 builder = new J1.r_2(cocos2dxActivity);
        // Each builder field is written after a check on !builder.s. s is set true only after
        // every field is set.
        z2.a_2.h(!builder.s);
        builder.d = new J1.p_2(mediaSourceFactory, 0);
        z2.a_2.h(!builder.s);
        builder.h = L1.e_2.v;
        builder.i = true;
        z2.a_2.h(!builder.s);
        builder.s = true;
        E_2 player = new E_2(builder);
        this.player = player;
        playerView.setPlayer(player);
        playerView.setUseController(false);
        // The player is created with X(false), so nothing plays until asked.
        player.X(false);
        // The observer and listener are attached only after player is assigned, because both reach
        // helper.player.
        this.lifecycleObserver = new ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(this);
        cocos2dxActivity.getLifecycle().a(this.lifecycleObserver);
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        player.A_3.b(playerEventListener);
    }
}

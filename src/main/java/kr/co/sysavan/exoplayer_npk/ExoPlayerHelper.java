/*
 * Wraps one ExoPlayer bound to a PlayerView inside a Cocos2dx activity. The constructor builds the
 * player on a data source that routes npk URIs through NpkAwareDataSource. It attaches the player
 * to the view with controls hidden and registers the lifecycle observer. It also adds a
 * PlayerEventListener that forwards errors, end of playback and playing changes to the nullable
 * callback fields. load() starts a PrepareSourceTask per URI and keeps only the newest job. The
 * released flag makes release() run once; PlayerEventListener, the lifecycle observer and the play
 * and pause actions check it before using the player.
 */
package kr.co.sysavan.exoplayer_npk;

import B5.C_2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;

import org.cocos2dx.lib.Cocos2dxActivity;

import media.ui.PlayerView;

public final class ExoPlayerHelper {
    public static final TaggedLogger LOGGER;
    public final Cocos2dxActivity activity;
    /**
     * The callback fields stay null until a caller sets them, and PlayerEventListener skips a
     * callback that is null.
     */
    public Function1 endedCallback;
    public Function2 errorCallback;
    public Job loadJob;
    public Function1 playbackCallback;
    public Function2 playingCallback;
    public final PlayerView playerView;
    /**
     * Written by the lifecycle observer on each pause and read on resume. It starts false, so a
     * resume before any pause does not start playback.
     */
    public boolean wasPlayingOnPause;
    public final ExoPlayer player;
    public final ExoPlayerHelper$ExoPlayerActivityLifecycleObserver lifecycleObserver;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final long startTime;
    /**
     * Set once by release() and never cleared. After that, the listeners, observer and actions
     * that check it leave the player alone.
     */
    public boolean released;

    static {
        LogLevel logLevel = TaggedLogger.minLevel;
        LOGGER = LogHelper.getLoggerFor(NoOpLoggerLambda.noOpLogger);
    }

    /**
     * Suspends the caller until the continuation handed to a new PlaybackStateListener is resumed.
     * The listener is added before action runs, so a state change caused by action is not missed.
     * Cancelling the wait removes the listener again. The value from getResult is returned as is,
     * and it may be the COROUTINE_SUSPENDED marker.
     */
    public static final Object awaitReady(ExoPlayerHelper exoPlayerHelper, kotlin.jvm.functions.Function0 action, Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        PlaybackStateListener playbackStateListener = new PlaybackStateListener(exoPlayerHelper, cancellable);
        ExoPlayer player = exoPlayerHelper.player;
        player.getClass();
        player.addListener(playbackStateListener);
        action.invoke();
        cancellable.invokeOnCancellation((Function1) cause -> {
            exoPlayerHelper.player.removeListener(playbackStateListener);
            return Unit.INSTANCE;
        });
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public final void load(Uri uri) {
        // loadJob always refers to the newest load. The earlier job is cancelled before it is
        // replaced.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = PrepareSourceTask.launch(this, uri);
    }

    public final void release() {
        // A second call, such as onDestroy after an earlier release(), returns at once without
        // touching the player again.
        if (!this.released) {
            this.released = true;
            this.player.release();
            // The view, lifecycle observer and scope are detached last, after the player is shut
            // down. onDestroy reaches this through the observer.
            this.playerView.setPlayer(null);
            this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
            C_2.g(this.scope);
        }
    }

    public ExoPlayerHelper(Cocos2dxActivity cocos2dxActivity, PlayerView playerView) {
        this.activity = cocos2dxActivity;
        this.playerView = playerView;
        CompletableJob supervisor = C_2.d();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        this.scope = C_2.b(supervisor.plus(Dispatchers.getMain()));
        this.startTime = System.currentTimeMillis();
        // Serves npk: URIs from NPK packages and everything else (assets, files, http) as usual.
        DataSource.Factory sourceFactory = () -> new NpkAwareDataSource(new DefaultDataSource(cocos2dxActivity, false));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(sourceFactory, new DefaultExtractorsFactory());
        ExoPlayer.Builder builder = new ExoPlayer.Builder(cocos2dxActivity);
        builder.setMediaSourceFactory(mediaSourceFactory);
        // The true argument asks ExoPlayer to manage audio focus for these default attributes.
        builder.setAudioAttributes(AudioAttributes.DEFAULT, true);
        ExoPlayer player = builder.build();
        this.player = player;
        playerView.setPlayer(player);
        playerView.setUseController(false);
        // The player is created with setPlayWhenReady(false), so nothing plays until asked.
        player.setPlayWhenReady(false);
        this.lifecycleObserver = new ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(this);
        // Because the observer is registered here, it follows this activity from construction
        // until release() removes it.
        cocos2dxActivity.getLifecycle().addObserver(this.lifecycleObserver);
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        player.addListener(playerEventListener);
    }
}

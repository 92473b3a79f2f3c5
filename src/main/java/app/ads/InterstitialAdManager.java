/*
 * Loads one interstitial ad on the activity's lifecycle scope. startLoad uses the loading flag and
 * the held handle to block a second load, then launches a FetchRetryCoroutine. That coroutine
 * calls access$loadAd, which wraps the callback-based loader in a SafeContinuation so that
 * InterstitialLoadCallback supplies the result of a suspending call. The shared LOG is also used
 * by the other callback classes in this package.
 */
package app.ads;

import androidx.lifecycle.LifecycleOwnerKt;
import app.adsapi.AdLoadRequest;
import app.builders.RequestBuilder;
import collections.CollectionUtils;
import coroutines.CoroutineLauncher;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.interstitial.InterstitialAdHandle;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.tracingworld.GameActivity;

import java.util.LinkedHashSet;
import kotlin.coroutines.Continuation;

public final class InterstitialAdManager {
    public static final TaggedLogger LOG;
    public final GameActivity activity;
    public InterstitialAdHandle interstitialAd;
    public final LinkedHashSet adUnitIds;
    public boolean loaded;
    public boolean loading;

    public static final Object access$loadAd(InterstitialAdManager interstitialAdManager, Continuation fetchRetryCoroutine) {
        // SafeContinuation lets the callback resume only once, whether it fires before or after
        // getOrThrow.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(fetchRetryCoroutine));
        RequestBuilder requestBuilder = new RequestBuilder(3);
        AdLoadRequest adLoadRequest = new AdLoadRequest(requestBuilder);
        InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(safeContinuation);
        InterstitialAdHandle.load(interstitialAdManager.activity, "ca-app-pub-0000000000000000/0000000000", adLoadRequest, interstitialLoadCallback);
        // If the callback has already run, this is the loaded handle or null; otherwise it is the
        // suspended marker and the coroutine waits for the callback.
        Object result = safeContinuation.getOrThrow();
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public final void startLoad() {
        // A load is skipped while one is running or while an ad is already held.
        if (this.interstitialAd == null && !this.loading) {
            this.loading = true;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, (s, c) -> new FetchRetryCoroutine(this).run((Continuation) c), 3);
        }
    }

    public InterstitialAdManager(GameActivity gameActivity) {
        this.activity = gameActivity;
        String[] ids = {"B3EEABB8EE11C2BE770B684D95219ECB"};
        LinkedHashSet set = new LinkedHashSet<>(CollectionUtils.mapCapacity(1));
        set.add(ids[0]);
        this.adUnitIds = set;
    }

    static {
        LogLevel logLevel = TaggedLogger.minLevel;
        LOG = LogHelper.getLoggerFor(LoggerLambda.defaultLogger);
    }
}

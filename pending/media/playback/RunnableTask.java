/*
 * Packs several unrelated jobs into one Runnable, choosing between them by taskType and reading
 * payload, context and extra as different types for each job. Types 0 to 5 update a period queue
 * tracker, resolve an app-info URI or open a store page, handle an intent, log a personalization
 * assignment, start emoji font loading, and forward a source event. Any other value calls a
 * callable and relays its task. Each case casts the three fields to the types it expects, so the
 * constructor arguments must match the task type, or run throws ClassCastException.
 */
package media.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.ads.x9;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import analytics.AnalyticsInterop;
import analytics.EventRelay;
import app.db.schema.MultiTaskCallable;
import app.firebase.bridge.InteractiveProductItem;
import arrays.ArraySequence;
import collect.ArrayImmutableSequence;
import collect.ImmutableSequence;
import collect.SequenceBuilder;
import config.PersonalizationSource;
import content.ContentHelper;
import events.EventTarget;
import kotlin.jvm.functions.Function1;
import holders.ReferrerInfo;
import inject.Provider;
import checks.ParamChecks;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.MarketLauncher;
import kotlin.Lazy;
import media.queue.PeriodQueueTracker;
import media.source.PeriodId;
import media.source.SourceEvent;
import media.source.SourceEventListener;
import media.stats.PlaybackStatsCollector;
import personalization.ConfigContainer;
import promo.AppInfoUriMapper;
import promo.PromoController;
import promo.PromoPanel;
import promo.UriFilters;
import relay.TaskRelay;
import tasks.NotificationDelegateConfig;
import tasks.Task;
import text.StringUtils;
import util.sequence.FilteringIterator;
import util.sequence.FilteringSequence;
import util.sequence.Sequence;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 5 goes to the default callable branch.
     */
    public final int taskType;
    public final Object payload;
    public final Object context;
    public final Object extra;

    public RunnableTask(Object payload, Object context, Object extra, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Expects payload as the config, context as the callback and extra as the executor; the
     * executor is stored on the loader under the loader's lock before loading is requested.
     */
    private final void initEmojiFont() {
        androidx.emoji2.text.k_2 config = (androidx.emoji2.text.k_2) this.payload;
        com.bumptech.glide.c_2 callback = (com.bumptech.glide.c_2) this.context;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
        config.getClass();
        try {
            androidx.emoji2.text.f_2 provider = ContentHelper.createEmojiConfig(config.p);
            // The missing-provider exception is caught below, so it reaches the callback like any
            // other failure.
            if (provider == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) (androidx.emoji2.text.h) provider.b;
            synchronized (loader.s) {
                loader.u = executor;
            }
            ((androidx.emoji2.text.h) provider.b).a(new androidx.emoji2.text.j_2(callback, executor));
        } catch (Throwable error) {
            // Any Throwable, including errors, is passed to the callback, and the executor is shut
            // down so it accepts no further tasks.
            callback.f(error);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        // The pending app info is set to this null value when the store page is not opened.
        JSONObject noObject = null;
        switch (taskType) {
            case 0:
                {
                    CollectorBinding task = (CollectorBinding) this.payload;
                    // For case 0, payload is the binding, context builds the period list and extra
                    // is the reading period.
                    task.getClass();
                    ArrayImmutableSequence items = ((SequenceBuilder) this.context).build();
                    PlaybackStatsCollector owner = (PlaybackStatsCollector) task.collector;
                    PlayerListener playerListener = owner.player;
                    playerListener.getClass();
                    PeriodQueueTracker holder = owner.queueTracker;
                    holder.getClass();
                    // Replaces the tracker's period list with a copy of the built items.
                    holder.periods = ImmutableSequence.copyOf(items);
                    // With an empty list, the playing and reading periods keep their previous
                    // values.
                    if (!items.isEmpty()) {
                        holder.playingPeriod = (PeriodId) items.get(0);
                        PeriodId selected = (PeriodId) this.extra;
                        // extra must be non-null whenever items exist; otherwise getClass throws
                        // NullPointerException.
                        selected.getClass();
                        holder.readingPeriod = selected;
                    }
                    // The current period is resolved only when none is set yet, from the player,
                    // the new list, the playing period and the tracker's period.
                    if ((PeriodId) holder.currentPeriod == null) {
                        holder.currentPeriod = PeriodQueueTracker.resolveCurrentPeriod(playerListener, (ImmutableSequence) holder.periods, (PeriodId) holder.playingPeriod, (TimelinePeriod) holder.period);
                    }
                    // Refreshes the tracker against the player's current timeline last, after all
                    // the fields above have been set.
                    holder.update(((PlayerImpl) playerListener).getCurrentTimeline());
                    return;
                }
            case 1:
                {
                    Object appInfo = this.payload;
                    ParamChecks.checkParameter("$appInfo", appInfo);
                    PromoController parent = (PromoController) this.context;
                    ParamChecks.checkParameter("this$0", parent);
                    PromoPanel child = (PromoPanel) this.extra;
                    ParamChecks.checkParameter("this$1", child);
                    JSONObject infoJson;
                    // A payload that is not a JSONObject makes this case do nothing.
                    if (appInfo instanceof JSONObject) {
                        infoJson = (JSONObject) appInfo;
                    } else {
                        infoJson = null;
                    }
                    if (infoJson != null) {
                        // Maps each of the two flags, false then true, to a candidate. Null
                        // candidates are dropped, the rest are converted to Uri and filtered, and
                        // the first survivor is taken.
                        Boolean[] flags = {Boolean.FALSE, Boolean.TRUE};
                        ArraySequence flagSource = new ArraySequence(flags, 0);
                        AppInfoUriMapper mapper = new AppInfoUriMapper(parent, infoJson, 1);
                        FilteringSequence seq1 = new FilteringSequence(flagSource, mapper);
                        UriFilters predicateA = UriFilters.NON_NULL;
                        FilteringSequence seq2 = new FilteringSequence(seq1, predicateA);
                        UriFilters predicateB = UriFilters.TO_URI;
                        FilteringSequence seq3 = new FilteringSequence((Sequence) seq2, (Function1) predicateB);
                        UriFilters predicateC = UriFilters.VALID_URI;
                        FilteringSequence seq4 = new FilteringSequence(seq3, predicateC);
                        FilteringIterator iterator = new FilteringIterator(seq4);
                        Uri uri = (Uri) (!iterator.hasNext() ? null : iterator.next());
                        // The store fallback runs when no URI was found, or when both helper
                        // checks on the URI return false.
                        if ((uri == null || !com.bumptech.glide.f_2.r(uri))
                                && (uri == null || !com.bumptech.glide.f_2.s(uri, null, false, 7))) {
                            JSONObject infoObject = (JSONObject) appInfo;
                            String storeId = parent.readString("store_id", infoObject);
                            // A blank store id ends the case without opening anything.
                            if (!StringUtils.isBlank(storeId)) {
                                ReferrerInfo marketConfig = new ReferrerInfo();
                                String packageName = AppContextHolder.getApplication().getPackageName();
                                ParamChecks.checkValue("pkgName", packageName);
                                // Strip the package prefix and the market suffix to get the short app name
                                if (StringUtils.startsWith(packageName, "kr.co.sysavan.")) {
                                    packageName = packageName.substring(17);
                                    ParamChecks.checkValue("this as java.lang.String).substring(startIndex)", packageName);
                                }
                                if (packageName.endsWith("_android_googlemarket")) {
                                    packageName = packageName.substring(0, packageName.length() - 21);
                                    ParamChecks.checkValue("this as java.lang.String…ing(startIndex, endIndex)", packageName);
                                }
                                // Example: a remaining name of "demo" gives the source "app_demo",
                                // paired with the medium "moreapps".
                                String prefix = "app_".concat(packageName);
                                ParamChecks.checkParameter("<set-?>", prefix);
                                marketConfig.source = prefix;
                                marketConfig.medium = "moreapps";
                                Lazy marketLogger = MarketLauncher.MARKET_LOGGER;
                                // The app info is kept as pending only when openMarket reports
                                // success; otherwise the pending value is cleared to null.
                                child.pendingAppInfo = MarketLauncher.openMarket(child.hostContext, storeId, true, marketConfig) ? infoObject : noObject;
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    Intent intent = (Intent) this.context;
                    NotificationDelegateConfig config = (NotificationDelegateConfig) this.extra;
                    InteractiveProductItem product = (InteractiveProductItem) this.payload;
                    // For case 2, this throws if the product is null.
                    product.getClass();
                    try {
                        product.handleIntent(intent);
                    } finally {
                        // setResult(null) runs even when handleIntent throws, and that exception
                        // still propagates out of run.
                        config.setResult(null);
                    }
                    return;
                }
            case 3:
                {
                    PersonalizationSource source = (PersonalizationSource) this.payload;
                    String key = (String) this.context;
                    ConfigContainer result = (ConfigContainer) this.extra;
                    x9 holder = source.store;
                    // Nothing is logged when the provider returns no analytics instance.
                    AnalyticsInterop analytics = (AnalyticsInterop) ((Provider) holder.q).get();
                    if (analytics != null) {
                        JSONObject choices = result.choices;
                        // Logging is skipped unless both the choices and the values objects have
                        // at least one entry. It is also skipped when the key has no choice or the
                        // choiceId is empty.
                        if (choices.length() >= 1) {
                            JSONObject arms = result.values;
                            if (arms.length() >= 1) {
                                JSONObject choice = choices.optJSONObject(key);
                                if (choice != null) {
                                    String choiceId = choice.optString("choiceId");
                                    if (!choiceId.isEmpty()) {
                                        Map choiceMap;
                                        choiceMap = (Map) holder.r;
                                        // Log each assignment only once per key and choice
                                        synchronized (choiceMap) {
                                            // The check and the put share one lock on the map, so
                                            // two runs with the same key and choice cannot both
                                            // log. A different choice for the key replaces the
                                            // stored one and logs again.
                                            if (choiceId.equals(((Map) holder.r).get(key))) {
                                                return;
                                            }
                                            ((Map) holder.r).put(key, choiceId);
                                        }
                                        Bundle armBundle = new Bundle();
                                        armBundle.putString("arm_key", key);
                                        armBundle.putString("arm_value", arms.optString(key));
                                        armBundle.putString("personalization_id", choice.optString("personalizationId"));
                                        // armIndex defaults to -1 when the choice lacks it.
                                        armBundle.putInt("arm_index", choice.optInt("armIndex", -1));
                                        armBundle.putString("group", choice.optString("group"));
                                        EventRelay relay = (EventRelay) analytics;
                                        // The assignment event is sent first, followed by a second
                                        // event that carries only the choice id.
                                        relay.dispatchEvent("fp", "personalization_assignment", armBundle);
                                        Bundle fpBundle = new Bundle();
                                        fpBundle.putString("_fpid", choiceId);
                                        relay.dispatchEvent("fp", "_fpc", fpBundle);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 4:
                initEmojiFont();
                return;
            case 5:
                {
                    // For case 5, the entry's index and id are forwarded with the event to the
                    // target listener.
                    EventTarget entry = (EventTarget) this.payload;
                    int index = entry.index;
                    Object target = this.context;
                    SourceEvent callback = (SourceEvent) this.extra;
                    ((SourceEventListener) target).onEvent(index, entry.id, callback);
                    return;
                }
            default:
                {
                    MultiTaskCallable callable = (MultiTaskCallable) this.payload;
                    ExecutorService executor = (ExecutorService) this.context;
                    NotificationDelegateConfig config = (NotificationDelegateConfig) this.extra;
                    // A TaskRelay around config is added as a listener on the returned task and
                    // runs on the given executor.
                    try {
                        ((Task) callable.call()).addListener(executor, new TaskRelay(config, 2));
                    } catch (Exception exception) {
                        // Any exception from call() is recorded on config instead of escaping run.
                        config.setException(exception);
                    }
                    return;
                }
        }
    }
}

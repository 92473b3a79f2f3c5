/*
 * Coroutine body that turns a path string into a Uri and hands it to the shared ExoPlayerHelper in
 * MoviePlayerProxy. Web URLs are parsed as they are, and every other path is mapped under the APK
 * asset root. When no helper exists, the path is only logged and nothing is loaded.
 */
package app.bridge;

import android.net.Uri;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import text.StringUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import checks.ParamChecks;

public final class LoadMovie extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public LoadMovie(String path, Continuation complete) {
        super(2, complete);
        this.path = path;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((LoadMovie) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object arg1, Continuation complete) {
        return new LoadMovie(this.path, complete);
    }

    @Override
    public Object invokeSuspend(Object arg) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(arg);
        TaggedLogger.verbose(MoviePlayerProxy.logger, "loadMovie: " + this.path);
        ExoPlayerHelper exoPlayerHelper = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerHelper != null) {
            Uri parse;
            String path = this.path;
            if (StringUtils.startsWith(path, "http://") || StringUtils.startsWith(path, "https://")) {
                parse = Uri.parse(path);
                ParamChecks.checkNotNullExpressionValue("parse(this)", parse);
            } else {
                // Anything that is not a web URL is read from the APK's assets.
                if (StringUtils.startsWith(path, "assets/")) {
                    // Drops a leading assets/ so the asset root is not doubled, e.g.
                    // assets/movies/a.mp4 becomes movies/a.mp4.
                    path = StringUtils.substringAfter(path, "assets/");
                }
                parse = Uri.parse("file:///android_asset/" + StringUtils.trim(path, '/'));
                ParamChecks.checkNotNullExpressionValue("parse(this)", parse);
            }
            exoPlayerHelper.load(parse);
        }
        return Unit.INSTANCE;
    }
}

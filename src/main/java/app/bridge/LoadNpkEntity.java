/*
 * Coroutine body that loads one named entry from an npk archive file into the shared
 * ExoPlayerHelper held by MoviePlayerProxy. It builds an npk-scheme Uri from the archive's
 * absolute path, with the entry name as the entity query parameter, and passes it to the helper's
 * load. With no helper created it does nothing.
 */
package app.bridge;

import android.net.Uri;

import java.io.File;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.exoplayer_npk.NpkDataSource;
import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import checks.ParamChecks;

public final class LoadNpkEntity extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String entityName;
    public final String filePath;
    /**
     * The file path comes first and the entity name second; swapping them would build a Uri naming
     * the wrong file.
     */
    public LoadNpkEntity(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.filePath = str;
        this.entityName = str2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((LoadNpkEntity) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new LoadNpkEntity(this.filePath, this.entityName, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ExoPlayerHelper exoPlayerHelper = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerHelper != null) {
            // getAbsolutePath resolves a relative filePath against the process working directory,
            // so the Uri path is always absolute.
            File file = new File(this.filePath);
            String entityName = this.entityName;
            ParamChecks.checkNotNullParameter("entityName", entityName);
            // npk:<absolute archive path>?entity=<entry name>
            Uri uri = new Uri.Builder().scheme("npk").path(file.getAbsolutePath()).appendQueryParameter("entity", entityName)
                    .build();
            ParamChecks.checkNotNullExpressionValue("builder.build()", uri);
            // appendQueryParameter percent-encodes the entry name, so a name containing spaces or
            // & stays a single parameter value.
            exoPlayerHelper.load(uri);
        }
        return Unit.INSTANCE;
    }
}

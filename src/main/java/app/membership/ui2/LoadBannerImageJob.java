/*
 * Wraps one banner image load as a suspend lambda with no suspension points. invoke makes a fresh
 * copy for the given continuation through create and runs invokeSuspend at once. invokeSuspend
 * builds a request with com.bumptech.glide classes from the holder's fragment and the image's
 * medium string, adds the ic_image_placeholder and ic_image_error drawables, and passes the
 * holder's ImageView as the last argument.
 */
package app.membership.ui2;

import android.graphics.drawable.Drawable;

import app.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

public final class LoadBannerImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BannerViewHolder holder;
    public final ImageUrl imageUrl;

    public LoadBannerImageJob(BannerViewHolder holder, ImageUrl imageUrl, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies the captured holder and image into a new instance, so each invocation runs
        // on its own continuation instead of on this one.
        LoadBannerImageJob job = (LoadBannerImageJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadBannerImageJob(this.holder, this.imageUrl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any load is built.
        kotlin.ResultKt.throwOnFailure(result);
        BannerViewHolder holder = this.holder;
        ImageUrl imageUrl = this.imageUrl;
        // A Throwable raised while building or starting the request does not propagate; the job
        // still returns Unit.
        try {
            com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.f(holder.fragment);
            String medium = imageUrl.getMedium();
            ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) new com.bumptech.glide.m_2(requestManager.p, requestManager, Drawable.class,
                    requestManager.q).B(medium).m(R.drawable.ic_image_placeholder)).i(R.drawable.ic_image_error)).z(holder.imageView);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}

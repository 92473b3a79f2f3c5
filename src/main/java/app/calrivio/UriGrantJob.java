/*
 * Deferred job with two modes. Mode 0 parses the URI string and calls f_2.s with it and the
 * target; when that returns false and the target is not blank, it calls f_2.s again with
 * Uri.EMPTY. Any other mode sends the string and target to the native client as a message.
 */
package app.calrivio;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import text.StringUtils;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;

public final class UriGrantJob extends Lambda implements Function0 {
    public final int mode;
    public final String uriString;
    public final String target;

    public UriGrantJob(String uriString, int mode, String target) {
        super(0);
        this.mode = mode;
        this.uriString = uriString;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Uri uri = Uri.parse(this.uriString);
                ParamChecks.checkNotNullExpressionValue("parse(this)", uri);
                // f_2.s runs first, and the blank check matters only when it returns false; a
                // blank target then ends the job without the second call.
                if (com.bumptech.glide.f_2.s(uri, this.target, true, 4) || StringUtils.isBlank(this.target)) {
                    return Unit.INSTANCE;
                }
                Uri emptyUri = Uri.EMPTY;
                ParamChecks.checkNotNullExpressionValue("EMPTY", emptyUri);
                // The second call's result is ignored, and invoke returns Unit either way.
                com.bumptech.glide.f_2.s(emptyUri, this.target, true, 4);
                return Unit.INSTANCE;
            default:
                HostClientProxy.INSTANCE.nativeSendMessageToClient(this.uriString, this.target);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Deferred action whose kind, set at construction, decides how target and argument are cast and
 * used. Actions include reporting a photo-album result, building a data-store file path,
 * requesting a purchase, loading media into a player and resuming a continuation with a computed
 * value. invoke returns Unit except for kind 1, which returns the File it builds.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import app.membership.purchaseui.ProductContext;

import kotlin.coroutines.SafeContinuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.io.File;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import kotlin.jvm.internal.Ref;
import checks.ParamChecks;
import kotlin.jvm.internal.Lambda;

public final class DeferredActionTask extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredActionTask(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public Object invoke() {
        Object invoke = Unit.INSTANCE;
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                // The flag is read from the BooleanRef when invoke runs, so a value set after
                // construction is the one reported. True maps to 0 and false to 2.
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(
                        (String) target,
                        ((Ref.BooleanRef) argument).element ? 0 : 2
                );
                break;
            case 1:
                // Returns a File under the application's files directory, with the relative path
                // assembled by ParamChecks.concat from the three pieces. Building the File object
                // creates nothing on disk.
                return new File(((Context) target).getApplicationContext().getFilesDir(),
                        ParamChecks.concat("datastore/",
                                ParamChecks.concat("SSStatistics", ".preferences_pb")));
            case 2:
                com.bumptech.glide.c_2.d((Activity) argument, (String) target);
                break;
            // Here the target is the purchase context holding the view model, and the argument is
            // the request.
            case 3:
                ((ProductContext) target).viewModel.requestPurchase((PurchaseRequest) argument);
                break;
            case 5: {
                ExoPlayerHelper helper = (ExoPlayerHelper) target;
                ExoPlayer player = helper.player;
                // The item is set before prepare so that prepare loads this item.
                player.setMediaItem((MediaItem) argument);
                helper.player.prepare();
                break;
            }
            default:
                // The function runs first and its return value resumes the continuation. If the
                // function throws, the continuation is never resumed, and a SafeContinuation
                // accepts only one resume.
                Object obj2 = ((Function0) argument).invoke();
                ((SafeContinuation) target).resumeWith(obj2);
                break;
        }
        return invoke;
    }
}

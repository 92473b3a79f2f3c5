/*
 * Broadcast receiver for local pushes. onReceive calls goAsync and hands the intent and the
 * pending result to a task launched on the shared IO scope, so the work can continue after
 * onReceive returns. The class also holds two lazily created values: a push logger and push
 * SharedPreferences.
 */
package kr.co.sysavan.sspush;

import coroutines.CoroutineLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bumptech.glide.c_2;

import kotlin.Lazy;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.TaggedLogger;

import app.push.LocalPushReceiverTask;
import app.push.PrefsLambda;

public final class SSLocalPush extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final BroadcastReceiver.PendingResult pendingResult = goAsync();
        CoroutineLauncher.launch(AppContextHolder.ioScope, null, new LocalPushReceiverTask(intent, pendingResult), 3);
    }

    public static final Lazy<TaggedLogger> lazyPushLogger = c_2.e(PrefsLambda.variant0);

    public static final Lazy<SharedPreferences> lazyPushChannel = c_2.e(PrefsLambda.variant1);

}

/*
 * Three shared zero-argument jobs selected by mode. Mode 0 returns the "SSDownloadTaskFile" shared
 * preferences opened with mode 0 (private), mode 1 signals patch completion, and the rest report a
 * closed popup with false. Any mode other than 0 or 1 therefore behaves like POPUP_CLOSED.
 */
package app.calrivio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.sscore.AppContextHolder;

public final class PatchCallbackJob extends Lambda implements Function0 {
    public static final PatchCallbackJob PREFS_LOADER = new PatchCallbackJob(0, 0);
    public static final PatchCallbackJob PATCH_COMPLETE = new PatchCallbackJob(0, 1);
    public static final PatchCallbackJob POPUP_CLOSED = new PatchCallbackJob(0, 2);
    public final int mode;

    public PatchCallbackJob(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AppContextHolder.getApplication().getSharedPreferences("SSDownloadTaskFile", 0);
            case 1:
                SSGamePatcher.onPatchComplete();
                return Unit.INSTANCE;
            default:
                SSGamePatcher.onEventPopupClosed(false);
                return Unit.INSTANCE;
        }
    }
}

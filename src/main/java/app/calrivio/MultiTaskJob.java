/*
 * Deferred job whose mode decides what it does with its payload and what it returns. Mode 0
 * returns the patcher's update check of a download list's JSON text, mode 6 returns a preferences
 * file after checking its name, and mode 10 returns a download URL passed through upgradeToHttps.
 * Modes 1, 8 and the default perform actions and return Unit. In each case the payload must be of
 * the type that mode casts to.
 */
package app.calrivio;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.patcher.DownloadElement;
import app.patcher.ListData;
import app.permission.ui.PermissionDialog;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import app.bridge.DeferredActionTask;
import text.StringUtils;

import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.sscore.DisplayUtils;

// Runs one of several deferred actions on its payload, selected by mode.
public final class MultiTaskJob extends Lambda implements Function0 {
    public final int mode;
    public final Object payload;

    public MultiTaskJob(Object payload, int mode) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The check throws if the string form of jsonData came back null.
                String downloadListString = ((ListData) this.payload).jsonData.toString();
                ParamChecks.checkNotNullExpressionValue("toString(...)", downloadListString);
                return SSGamePatcher.onCheckToBeUpdatedFile(downloadListString);
            case 1:
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete((String) this.payload, 2);
                return Unit.INSTANCE;
            case 6:
                {
                    // The file is produced by running the DeferredActionTask each time this mode
                    // runs.
                    File file = (File) ((DeferredActionTask) this.payload).invoke();
                    String name = file.getName();
                    ParamChecks.checkNotNullExpressionValue("getName(...)", name);
                    // A name whose suffix from substringAfterLastDot differs from preferences_pb
                    // throws IllegalStateException naming the file; otherwise the file itself is
                    // returned.
                    if (!StringUtils.substringAfterLastDot(name, "").equals("preferences_pb")) {
                        String message = "File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb";
                        throw new IllegalStateException(message.toString());
                    }
                    return file;
                }
            case 8:
                ((ExoPlayerHelper) this.payload).player.prepare();
                return Unit.INSTANCE;
            case 10:
                return DisplayUtils.upgradeToHttps(((DownloadElement) this.payload).url);
            // Every unlisted mode, including 2 to 5, 7 and 9, treats the payload as a
            // PermissionDialog.
            default:
                PermissionDialog.callSuperShow((PermissionDialog) this.payload);
                return Unit.INSTANCE;
        }
    }
}

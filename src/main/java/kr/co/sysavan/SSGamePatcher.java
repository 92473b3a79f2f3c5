/*
 * Static entry points, backed by a singleton, for patch work driven by native game code. They
 * start the patcher and event popups on a coroutine scope taken from the current Cocos2dx
 * activity, locate and read patch files in the app's files directory, hash files, and hand out the
 * patch list as JSON text. initPatcher accepts only the cms id that SdkConfig already holds. The
 * JSON text is cached against the identity of PatchManager.listData and rebuilt only when that
 * reference changes. The native methods have no Java body and are bound to a loaded native
 * library.
 */
package kr.co.sysavan;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import app.calrivio.PatcherStarter;
import app.calrivio.LinkedPopupShower;

import android.annotation.SuppressLint;

import androidx.lifecycle.Z_2;




import java.io.File;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.SdkConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import app.patcher.ListData;
import app.update.PatchManager;

import content.ContentHelper;

import checks.ParamChecks;

@SuppressLint("StaticFieldLeak")
public final class SSGamePatcher {
    /**
     * Last ListData seen by getListConfig, compared by reference rather than content to decide
     * whether cachedListDataString is still valid.
     */
    private static ListData cachedListData;
    /**
     * Public static flag whose only writer here is setStartWithoutVersionInfo.
     */
    public static boolean startableWithoutVersionInfo;
    public static final SSGamePatcher INSTANCE = new SSGamePatcher();
    /**
     * Both cache fields start out as null and "", so a first call while PatchManager.listData is
     * still null matches the cache and returns "" without touching JSON.
     */
    private static String cachedListDataString = "";

    private SSGamePatcher() {
    }

    /**
     * Does nothing when there is no current activity or no scope; otherwise launches the linked
     * popup coroutine against that activity.
     */
    private final void showEventsInternal() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        if (activity != null) {
            CoroutineScope coroutineScope = getMainScope();
            if (coroutineScope != null) {
                LinkedPopupShower.launch(coroutineScope, activity);
            }
        }
    }

    /**
     * Returns Z_2.f of the current activity, or null when there is none; every caller here skips
     * its work on null.
     */
    private final CoroutineScope getMainScope() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        return activity != null ? Z_2.f(activity) : null;
    }

    /**
     * Hashes the file at the given path through ContentHelper.getMD5; a null hash also comes back
     * as "".
     */
    public static final String calcMD5(String path) {
        ParamChecks.checkNotNullParameter("path", path);
        Object result;
        try {
            result = ContentHelper.getMD5(new File(path));
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // A kotlin.Result.Failure result means the hash could not be computed; callers get an empty string,
        // never null.
        String md5 = (String) (result instanceof kotlin.Result.Failure ? null : result);
        return md5 == null ? "" : md5;
    }

    public static final String getListConfig() {
        ListData cached = cachedListData;
        PatchManager patchManager = PatchManager.INSTANCE;
        ListData data = PatchManager.listData;
        // Same object as last time, including null on both sides, so the cached string is reused
        // even if the object's JSON was changed in place.
        if (cached == data)
            return cachedListDataString;
        cachedListData = data;
        JSONObject json = data != null ? data.jsonData : null;
        String str = json != null ? json.toString() : null;
        if (str == null) {
            str = "";
        }
        cachedListDataString = str;
        return str;
    }

    /**
     * The file name comes from ContentHelper.fileNameFromUrl and is joined to the files directory,
     * the same mapping used by getTextDataFromUrl and isPatchFileExist, so all three resolve a URL
     * to the same file.
     */
    public static final String getPatchFilePath(String url) {
        ParamChecks.checkNotNullParameter("url", url);

        String filename = ContentHelper.fileNameFromUrl(url);
        File file = new File(AppContextHolder.getApplication().getFilesDir(), filename);
        return file.getAbsolutePath();
    }

    public static final String getTextDataFromUrl(String url) {
        ParamChecks.checkNotNullParameter("url", url);
        String filename = ContentHelper.fileNameFromUrl(url);
        File file = new File(AppContextHolder.getApplication().getFilesDir(), filename);

        String text = ContentHelper.readText(file);
        // A null result from readText is turned into "", so callers never get null.
        return text != null ? text : "";
    }

    public static final void initPatcher(String cmsId, String appId) {
        ParamChecks.checkNotNullParameter("cmsId", cmsId);
        ParamChecks.checkNotNullParameter("appId", appId);

        // On a mismatch it throws IllegalStateException naming both ids; only a match starts the
        // patcher.
        if (!cmsId.equals(SdkConfig.getCmsId())) {
            throw new IllegalStateException(("initPatcher('" + cmsId + "' is different from SSCore.cmsId(" + "'" + SdkConfig.getCmsId() + "')").toString());
        } else {
            INSTANCE.initPatcherInternal();
        }
    }

    private final void initPatcherInternal() {
        CoroutineScope coroutineScope = getMainScope();
        // With no current activity nothing is launched and no error is raised, so calling before
        // an activity exists starts nothing.
        if (coroutineScope != null)
            PatcherStarter.launch(coroutineScope);
    }

    public static final boolean isPatchFileExist(String url) {
        ParamChecks.checkNotNullParameter("url", url);

        String filename = ContentHelper.fileNameFromUrl(url);
        File file = new File(AppContextHolder.getApplication().getFilesDir(), filename);
        return file.exists();
    }

    public static final void setStartWithoutVersionInfo(boolean b) {
        startableWithoutVersionInfo = b;
    }

    public static final void showEvents() {
        INSTANCE.showEventsInternal();
    }

    /**
     * Native callbacks: their bodies live in the native library and must be registered before any
     * call, or the JVM throws UnsatisfiedLinkError.
     */
    public static final native String onCheckToBeUpdatedFile(String url);

    public static final native void onEventPopupClosed(boolean closed);

    public static final native void onNotiDownloadStatus(int status, int progress);

    public static final native void onPatchComplete();
}

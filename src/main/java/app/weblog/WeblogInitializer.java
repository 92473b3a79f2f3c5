/*
 * Provides the web log module's value providers and its setup routine as no-argument functions,
 * with kind choosing the branch invoke runs. Kinds 0 to 2 return the app version name, the result
 * of a database task, and the module's shared preferences. Any other kind reads the API URL and
 * three auto-log flags from app meta-data into WebLogger's static fields, logs them, and registers
 * AutoLogManager with the process lifecycle.
 */
package app.weblog;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.Unit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssweblog.AutoLogManager;

import config.AppConfig;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

/**
 * Lazy value providers and the setup routine of the web log module, selected by kind.
 */
public final class WeblogInitializer extends Lambda implements Function0 {

    /**
     * The static instances cover kinds 0 to 2; the setup branch runs for any other kind
     * constructed elsewhere.
     */
    public static final WeblogInitializer versionProvider = new WeblogInitializer(0, 0);
    public static final WeblogInitializer configLoader = new WeblogInitializer(0, 1);
    public static final WeblogInitializer prefsProvider = new WeblogInitializer(0, 2);

    public final int kind;

    public WeblogInitializer(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                Application app = AppContextHolder.getApplication();
                PackageInfo info = AppConfig.getPackageInfo(app);
                // Read from the PackageInfo that AppConfig returns for the current application.
                return info.versionName;
            case 1:
                // Blocks the calling thread until WebLogDatabaseTask finishes on the IO
                // dispatcher, then returns the task's result.
                return CoroutineLauncher.runBlocking(BackgroundDispatchers.IO, (scope, continuation) -> new WebLogDatabaseTask().invoke((kotlin.coroutines.Continuation) continuation));
            case 2:
                Context ctx = AppContextHolder.getApplication();
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the "ssweblog"
                // preferences.
                return ctx.getSharedPreferences("ssweblog", 0);
            default:
                WebLogger instance = WebLogger.INSTANCE;
                // Each meta-data read falls back to the field's current value, so a missing key
                // keeps the existing setting.
                String apiUrl = AppContextHolder.getAppMetaData().getString("ssweblog.api_url", WebLogger.logUrl);
                // Throws if the meta-data lookup returns null instead of a string.
                ParamChecks.checkNotNullExpressionValue("SSShared.appMetaData.get\u2026this.apiUrl\n            )", apiUrl);
                WebLogger.logUrl = apiUrl;
                // The keys map onto fields as named here: auto_log_nru_enabled to
                // isLoggingEnabled, auto_log_start_app_enabled to isSendingEnabled,
                // auto_log_tts_enabled to isStoringEnabled.
                WebLogger.isLoggingEnabled = AppContextHolder.getAppMetaData().getBoolean("ssweblog.auto_log_nru_enabled", WebLogger.isLoggingEnabled);
                WebLogger.isSendingEnabled = AppContextHolder.getAppMetaData().getBoolean("ssweblog.auto_log_start_app_enabled", WebLogger.isSendingEnabled);
                WebLogger.isStoringEnabled = AppContextHolder.getAppMetaData().getBoolean("ssweblog.auto_log_tts_enabled", WebLogger.isStoringEnabled);

                // Built after all four assignments, so the message shows the values now in effect.
                String msg = "SSWebLog initialized.\n" +
                        "apiUrl : " + WebLogger.logUrl + " \n" +
                        "autoLogNRUEnabled : " + WebLogger.isLoggingEnabled + " \n" +
                        "autoLogStartAppEnabled : " + WebLogger.isSendingEnabled + " \n" +
                        "autoLogTTSEnabled : " + WebLogger.isStoringEnabled;
                TaggedLogger.info$default(WebLogger.logger, msg);

                // Registered last, after the flags are set, so AutoLogManager sees the configured
                // values when lifecycle callbacks arrive.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(AutoLogManager.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

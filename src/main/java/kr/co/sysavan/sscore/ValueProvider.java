/*
 * Function0 factories selected by id, passed in to build the Lazy fields in Globals,
 * AppPropertyStore, SdkConfig, DisplayUtils and ProviderHolder. Each invoke builds a new value: a
 * logger from LogHelper.getLoggerFor with a LifecycleAction, a preferences file, a context
 * directory, a system service, a main-thread Handler, an OkHttpClient, or app meta-data. Ids 13
 * and 18 instead run setup for network state and launch statistics and return Unit.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class ValueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ValueProvider PROVIDER_0 = new ValueProvider(0, 0);
    public static final ValueProvider PROVIDER_1 = new ValueProvider(0, 1);
    public static final ValueProvider PROVIDER_2 = new ValueProvider(0, 2);
    public static final ValueProvider PROVIDER_3 = new ValueProvider(0, 3);
    public static final ValueProvider PROVIDER_4 = new ValueProvider(0, 4);
    public static final ValueProvider PROVIDER_5 = new ValueProvider(0, 5);
    public static final ValueProvider PROVIDER_6 = new ValueProvider(0, 6);
    public static final ValueProvider PROVIDER_7 = new ValueProvider(0, 7);
    public static final ValueProvider PROVIDER_8 = new ValueProvider(0, 8);
    public static final ValueProvider PROVIDER_9 = new ValueProvider(0, 9);
    public static final ValueProvider PROVIDER_10 = new ValueProvider(0, 10);
    public static final ValueProvider PROVIDER_11 = new ValueProvider(0, 11);
    public static final ValueProvider PROVIDER_12 = new ValueProvider(0, 12);
    public static final ValueProvider PROVIDER_13 = new ValueProvider(0, 13);
    public static final ValueProvider PROVIDER_14 = new ValueProvider(0, 14);
    public static final ValueProvider PROVIDER_15 = new ValueProvider(0, 15);
    public static final ValueProvider PROVIDER_16 = new ValueProvider(0, 16);
    public static final ValueProvider PROVIDER_17 = new ValueProvider(0, 17);
    public static final ValueProvider PROVIDER_18 = new ValueProvider(0, 18);
    public static final ValueProvider PROVIDER_19 = new ValueProvider(0, 19);
    public static final ValueProvider PROVIDER_20 = new ValueProvider(0, 20);
    /** The network observer's setup and the launch stats' setup, run once each by InitAction. */
    public static final ValueProvider NETWORK_SETUP = PROVIDER_13;
    public static final ValueProvider STATS_SETUP = PROVIDER_18;
    public final int id;

    /**
     * arity is the parameter count handed to Lambda; the shared instances use 0.
     */
    public ValueProvider(int arity, int id) {
        super(arity);
        this.id = id;
    }

    /** A provider called as a function from Kotlin, e.g. ValueProvider(8)(). */
    public ValueProvider(int id) {
        this(0, id);
    }

    /**
     * Each call creates its value anew. Id 12 throws when the connectivity service is missing, and
     * id 15 throws when the package cannot be found.
     */
    @Override
    public final Object invoke() {
        try {
            switch (this.id) {
                case 0:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_0);
                case 1:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_1);
                case 2:
                    // Mode 0 is the private mode, and this file backs AppPropertyStore.
                    return AppContextHolder.getApplication().getSharedPreferences("sspatcher_app_property", 0);
                case 3:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_2);
                case 4:
                    // Density is the scale from dp to pixels, e.g. 2.0 on a 320 dpi screen;
                    // DisplayUtils.dpToPx multiplies by it.
                    return Float.valueOf(AppContextHolder.getApplication().getResources().getDisplayMetrics().density);
                case 5:
                    // May be null when shared storage is unavailable.
                    return AppContextHolder.getApplication().getExternalFilesDir(null);
                case 6:
                    return AppContextHolder.getApplication().getFilesDir();
                case 7:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_3);
                case 8:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_5);
                case 9:
                    return AppContextHolder.getApplication().getSharedPreferences("ssipdataprovider_sharedfile", 0);
                case 10:
                    return AppContextHolder.getApplication().getSharedPreferences("ssipdataprovider", 0);
                case 11:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_6);
                case 12: {
                    Object systemService = androidx.core.content.ContextCompat.getSystemService(AppContextHolder.getApplication(), ConnectivityManager.class);
                    Intrinsics.checkNotNull(systemService);
                    return (ConnectivityManager) systemService;
                }
                case 13: {
                    boolean connected = false;
                    // Seeds NetworkUtils.flagState before the observer is added, so the flag holds
                    // the current connectivity from the start. On the modern path it stays false
                    // unless an active network exists, its capabilities can be read, and
                    // hasRequiredCapabilities accepts them.
                    if (!NetworkUtils.isModernApi) {
                        NetworkUtils.flagState.setValue(NetworkUtils.isConnectedOrConnecting());
                    } else {
                        Network activeNetwork = NetworkUtils.getConnectivityManager().getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = NetworkUtils.getConnectivityManager().getNetworkCapabilities(activeNetwork);
                            if (networkCapabilities != null) {
                                connected = NetworkUtils.hasRequiredCapabilities(networkCapabilities);
                            }
                        }
                        NetworkUtils.flagState.setValue(connected);
                    }
                    // The lifecycle of ProcessLifecycleOwner accepts observers only on the main
                    // thread, so this case must run there.
                    androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(NetworkObserver.INSTANCE);
                    return kotlin.Unit.INSTANCE;
                }
                case 14:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_7);
                case 15:
                    // Returns the meta-data bundle, which is null when the manifest declares none.
                    return AppContextHolder.getApplication().getPackageManager().getApplicationInfo(AppContextHolder.getApplication().getPackageName(), 128).metaData;
                case 16:
                    // Handler posting to the main thread.
                    return new Handler(Looper.getMainLooper());
                case 17:
                    // Each call makes a new client with default settings.
                    return new okhttp3.OkHttpClient();
                case 18: {
                    androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ProcessLifecycleOwner.get();
                    Intrinsics.checkNotNullExpressionValue(owner, "owner");
                    // Starts OwnerObserveJob for the process lifecycle owner through B5.C_2.r,
                    // with the IO dispatcher, on the owner's lifecycle scope.
                    B5.C_2.r(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner), kotlinx.coroutines.Dispatchers.getIO(), new OwnerObserveJob(owner), 2);
                    // Adding ACTION_8 lets SdkConfig.exitApp run the exit cleanup. The set holds a
                    // single instance, so repeating this setup does not add it twice.
                    SdkConfig.listeners.add(LifecycleAction.ACTION_8);
                    return kotlin.Unit.INSTANCE;
                }
                // Ids 19 and 20, and any unknown id, give the logger built with ACTION_10.
                default:
                    return LogHelper.getLoggerFor(LifecycleAction.ACTION_10);
            }
        } catch (Throwable undeclared$) {
            // Checked exceptions, such as the missing-package one from id 15, pass through
            // unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

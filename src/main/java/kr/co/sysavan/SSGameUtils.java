/*
 * Static helpers for native game code. They report device, app and network facts, do time
 * arithmetic on yyyyMMddHHmmss strings, open a web page, build a support email with an optional
 * device report, and exit the app. Time strings go through one shared SimpleDateFormat using
 * Locale.ROOT and the default time zone. Network state is returned as an ordinal of the nested
 * SSGameNetworkState enum, and the email report uses matching labels. Most failures become
 * fallback values such as "", 0, false or a fixed name instead of exceptions.
 */
package kr.co.sysavan;

import app.calrivio.ContentRefresher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.f_2;



import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;

import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.sscore.Globals;
import kr.co.sysavan.sscore.Market2;
import kr.co.sysavan.sscore.MarketLauncher;
import kr.co.sysavan.sscore.NetworkUtils;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.SdkConfig;

import config.AppConfig;

import checks.ParamChecks;

import coroutines.CoroutineLauncher;

import kotlin.text.StringsKt;

import network.NetworkTypeChecker;

import kotlin.enums.EnumEntries;

@SuppressLint({"StaticFieldLeak"})
public final class SSGameUtils {
    public static final SSGameUtils INSTANCE = new SSGameUtils();
    // Shared by getElapsedTimeInSec, getLocalTimeWithDelta and getTimeWithDelta, so all three read
    // and write the same 14-digit layout.
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);

    private SSGameUtils() {
    }

    // Reads the application's label resource; if the lookup throws, the fixed name "Support C/S"
    // is returned instead.
    public static final String appNameForEmail() {
        Object result;
        try {
            Context ctx = AppContextHolder.getApplication();
            result = ctx.getString(ctx.getApplicationInfo().labelRes);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }

        Object name = result;
        if (name instanceof kotlin.Result.Failure) {
            name = "Support C/S";
        }

        return (String)name;
    }

    // Seconds are scaled to milliseconds and truncated to long. This method builds its own
    // formatter with the default locale instead of the shared Locale.ROOT one.
    public static final String convertTimeFrom1970Time(double time) {
        SimpleDateFormat output = new SimpleDateFormat("yyyyMMddHHmmss");
        String pattern = output.format(new Date((long)(time * 1000.0D)));
        ParamChecks.checkNotNullExpressionValue("format(...)", pattern);
        return pattern;
    }

    // Network label: no connection gives NoNetwork, cellular gives 3G/LTE, and anything else is
    // reported as Wifi.
    public static final String deviceInfoForEmail() {
        String network;
        if (!NetworkUtils.isNetworkAvailable()) {
            network = "NoNetwork";
        } else if (NetworkUtils.isNetworkAvailable() && NetworkTypeChecker.isCellular(NetworkUtils.getConnectivityManager())) {
            network = "3G/LTE";
        } else {
            network = "Wifi";
        }

        String appName = appNameForEmail();
        String appVersion = getAppVersion();
        Market2 market = MarketLauncher.getCurrentMarket();
        String device = getDevice();
        String osVersion = getOSVersion();
        String country = Locale.getDefault().getCountry();
        ParamChecks.checkNotNullExpressionValue("locale.country", country);
        String upperCountry = country.toUpperCase(Locale.ROOT);
        ParamChecks.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(Locale.ROOT)", upperCountry);
        long freeSpace = SSGameContentProxy.getFreeSpace();
        StringBuilder sb = new StringBuilder();
        sb.append("\n            AppName: ")
                .append(appName)
                .append("\n            Version: ")
                .append(appVersion)
                .append("\n            Store: ")
                .append(market.marketKey)
                .append("\n            Device: ")
                .append(device)
                .append("\n            OS: Android\n            OS Version: ")
                .append(osVersion)
                .append("\n            Country: ")
                .append(upperCountry)
                .append("\n            NetworkState: ")
                .append(network)
                .append("\n            AvailableStorage: ")
                .append(freeSpace)
                .append("\n            ");
        // trimIndent drops the leading and trailing blank lines and the shared 12-space indent,
        // leaving one "Key: value" per line.
        return StringsKt.trimIndent(sb.toString());
    }

    public static final String getAppVersion() {
        String versionName = AppConfig.getPackageInfo(AppContextHolder.getApplication()).versionName;
        // Falls back to "0.0" when the package has no version name.
        return versionName != null ? versionName : "0.0";
    }

    public static final String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        ParamChecks.checkNotNullExpressionValue("getCountry(...)", country);
        return country;
    }

    public static final String getDevice() {
        String device = Build.DEVICE;
        ParamChecks.checkNotNullExpressionValue("DEVICE", device);
        return device;
    }

    // Example: stamps 90 seconds apart return 90, and a later fromDate gives a negative value. A
    // parse failure returns 0, the same as equal times.
    public static final int getElapsedTimeInSec(String fromDate, String toDate) {
        int ret = 0;

        try {
            DateFormat format = dateFormat;
            long fromTime = format.parse(fromDate).getTime();
            ret = (int)((format.parse(toDate).getTime() - fromTime) / 1000L);
        } catch (ParseException e) {
        }

        return ret;
    }

    public static final boolean getIsTVMode() {
        return DisplayUtils.isTelevision();
    }

    public static final String getLocalTimeWithDelta(int timeDiff) {
        long calcTime = System.currentTimeMillis();
        // timeDiff is in seconds; multiplying by 1000L does the math in long, so large deltas do
        // not overflow int.
        calcTime += timeDiff * 1000L;
        String formatted = dateFormat.format(new Date(calcTime));
        ParamChecks.checkNotNullExpressionValue("format(...)", formatted);
        return formatted;
    }

    // Returns ordinal 1 (Airplane) with no network, 3 for cellular and 2 otherwise; ordinal 0
    // (None) is never returned here.
    public static final int getNetworkState() {
        return !NetworkUtils.isNetworkAvailable()
                ? SSGameUtils.SSGameNetworkState.SSGameNetworkStateAirplane.ordinal()
                : (
                        NetworkUtils.isNetworkAvailable() && NetworkTypeChecker.isCellular(NetworkUtils.getConnectivityManager())
                                ? SSGameUtils.SSGameNetworkState.SSGameNetworkState3G.ordinal()
                                : SSGameUtils.SSGameNetworkState.SSGameNetworkStateWifi.ordinal()
                );
    }

    public static final String getOSVersion() {
        return Build.VERSION.RELEASE.toString();
    }

    // Example: timeDiff 3600 moves the stamp one hour forward; an unparsable input returns "".
    public static final String getTimeWithDelta(String inputDate, int timeDiff) {
        String key = "";

        try {
            long calcTime = dateFormat.parse(inputDate).getTime();
            calcTime += timeDiff * 1000L;
            key = dateFormat.format(new Date(calcTime));
            ParamChecks.checkNotNullExpressionValue("format(...)", key);
        } catch (ParseException e) {
            key = "";
        }

        return key;
    }

    public static final int getTimeZoneOffsetInSec() {
        TimeZone xone = TimeZone.getDefault();
        // Raw offset only, so daylight saving is not included; a UTC+9 zone gives 32400.
        return xone.getRawOffset() / 1000;
    }

    public static final String getUniqueDeviceId() {
        ContentRefresher refresher = new ContentRefresher();
        // Blocks the calling thread until the ContentRefresher coroutine completes, then casts its
        // result to String.
        Object deviceId = CoroutineLauncher.runBlocking(EmptyCoroutineContext.INSTANCE, refresher);
        return (String)deviceId;
    }

    public static final void openWebPage(String url) {
        // A null url is ignored; otherwise the parsed Uri is passed to f_2.s.
        if (url != null) {
            Uri dst = Uri.parse(url);
            ParamChecks.checkNotNullExpressionValue("parse(this)", dst);
            f_2.s(dst, null, false, 7);
        }

    }

    // An empty "to" falls back to a fixed support address and an empty subject to the app name.
    // With device info, an empty body becomes a separator plus the report; otherwise the report
    // follows the body after a blank line and separator. Returns true even when no activity exists
    // and nothing is started, and false only if an exception is thrown, for example when no app
    // handles the intent.
    public static final boolean sendCSEmail(String to, String subject, String body, boolean sendDeviceInfo) {
        boolean ret = false;
        ParamChecks.checkNotNullParameter("to", to);
        ParamChecks.checkNotNullParameter("subject", subject);
        ParamChecks.checkNotNullParameter("body", body);
        if (to.length() == 0) {
            to = "cs@support.example";
        }

        if (subject.length() == 0) {
            subject = appNameForEmail();
        }

        String deviceInfo;
        if (sendDeviceInfo) {
            if (body.length() == 0) {
                deviceInfo = deviceInfoForEmail();
                body = String.format("\n--------\n%s", Arrays.copyOf(new Object[] {deviceInfo}, 1));
            } else {
                deviceInfo = deviceInfoForEmail();
                body = String.format("%s\n\n--------\n%s", Arrays.copyOf(new Object[] {body, deviceInfo}, 2));
            }
        }

        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("message/rfc822");
            sendIntent.putExtra("android.intent.extra.EMAIL", new String[] {to});
            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
            sendIntent.putExtra("android.intent.extra.TEXT", body);
            Activity activity = Globals.getActivity();
            if (activity != null)
                activity.startActivity(sendIntent);

            ret = true;
        } catch (Exception e) {
        }

        return ret;
    }

    public static final void terminateApp() {
        SdkConfig.exitAppOrDefault$default(null, true, 1);
    }

    public static final double timeFrom1970() {
        // Integer division drops the milliseconds before the conversion, so the result is always a
        // whole number of seconds.
        return (double)(System.currentTimeMillis() / (long)1000);
    }

    // getNetworkState returns these ordinals, so declaration order fixes the numbers: None 0,
    // Airplane 1, Wifi 2, 3G 3.
    public static enum SSGameNetworkState {
        SSGameNetworkStateNone,
        SSGameNetworkStateAirplane,
        SSGameNetworkStateWifi,
        SSGameNetworkState3G;

        private static final EnumEntries $ENTRIES = AppConfig.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}

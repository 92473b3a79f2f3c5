/*
 * Models one promotional event popup: its active window, target URL, how often it may be exposed,
 * its dialog, and conditions on installed apps and paid status. shouldShow applies these checks in
 * a fixed order: URL-scheme check, paid check, date window, forceShow shortcut, early-launch
 * guard, 60-minute cooldown and finally the exposeType rule. Each gate can only return false or
 * let the event continue. The scheme check may overwrite url, so later checks and later calls to
 * resolveUrlWithReferrer see the rewritten value. resolveUrlWithReferrer adds a Play Store
 * referrer built from the package name and eventId.
 */
package app.patcher;



import B5.C_2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.NoWhenBranchMatchedException;

import android.net.Uri;

import kr.co.sysavan.sspatcher.db.entity.EventPopupRecord;
import app.update.PatchManager;

import com.bumptech.glide.c_2;

import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.AppPropertyStore;
import kr.co.sysavan.sscore.LaunchStats;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.sscore.TaggedLogger;

import r4.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class PatcherEvent {
    public final String eventId;
    /**
     * startDate and endDate are parsed as longs in the same yyyyMMddHHmmss form that shouldShow
     * builds. A non-numeric value makes shouldShow throw NumberFormatException.
     */
    public final String startDate;
    public final String endDate;
    /**
     * This is the only mutable field. Because equals and hashCode include it, an event's hash can
     * change after shouldShow rewrites it.
     */
    public String url;
    /**
     * How this is read depends on exposeType: it is a show-count limit in one branch of
     * shouldShow, a number of hours in another, and unused in the OK-click branch.
     */
    public final long exposeValue;
    public final boolean urlInApp;
    public final int exposeType;
    public final EventDialog dialog;
    public final String conditionCheckScheme;
    public final String conditionCheckSchemeInstalled;
    public final String conditionPaid;
    public final boolean conditionRunInstalledApp;
    public final boolean isLinkedEvent;

    public PatcherEvent(String eventId, String startDate, String endDate, String url,
                        long exposeValue, boolean urlInApp, int exposeType, EventDialog dialog,
                        String conditionCheckScheme, String conditionCheckSchemeInstalled, String conditionPaid,
                        boolean conditionRunInstalledApp, boolean isLinkedEvent) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(url, "url");
        r_2.i(exposeType, "exposeType");
        Intrinsics.checkNotNullParameter(conditionCheckScheme, "conditionCheckScheme");
        Intrinsics.checkNotNullParameter(conditionCheckSchemeInstalled, "conditionCheckSchemeInstalled");
        Intrinsics.checkNotNullParameter(conditionPaid, "conditionPaid");
        this.eventId = eventId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.url = url;
        this.exposeValue = exposeValue;
        this.urlInApp = urlInApp;
        this.exposeType = exposeType;
        this.dialog = dialog;
        this.conditionCheckScheme = conditionCheckScheme;
        this.conditionCheckSchemeInstalled = conditionCheckSchemeInstalled;
        this.conditionPaid = conditionPaid;
        this.conditionRunInstalledApp = conditionRunInstalledApp;
        this.isLinkedEvent = isLinkedEvent;
    }

    /**
     * The url is returned unchanged when it already contains "referrer=" anywhere, or when it
     * starts with neither store prefix. Both tests are case-sensitive.
     */
    public final String resolveUrlWithReferrer() {
        List<String> linkBeginStrings = CollectionsKt.listOf(new String[]{"market://details?id=", "https://play.google.com"});
        if (StringsKt.contains(this.url, "referrer=", false)) {
            return this.url;
        }
        for (String linkBegin : linkBeginStrings) {
            if (StringsKt.startsWith(this.url, linkBegin, false)) {
                String pkgName = AppContextHolder.getApplication().getPackageName();
                Intrinsics.checkNotNullExpressionValue(pkgName, "pkgName");
                // The prefix being removed is 17 characters long. Example:
                // "com.example.apps.puzzle_android_googlemarket" loses its prefix here and its
                // suffix below, leaving "puzzle", so source becomes "app_puzzle".
                if (StringsKt.startsWith(pkgName, "com.example.apps.", false)) {
                    pkgName = pkgName.substring(17);
                    Intrinsics.checkNotNullExpressionValue(pkgName, "this as java.lang.String).substring(startIndex)");
                }
                if (pkgName.endsWith("_android_googlemarket")) {
                    // '_android_googlemarket'.length = 21
                    pkgName = pkgName.substring(0, pkgName.length() - 21);
                    Intrinsics.checkNotNullExpressionValue(pkgName, "this as java.lang.String…ing(startIndex, endIndex)");
                }
                String source = "app_" + pkgName;
                Intrinsics.checkNotNullParameter(source, "<set-?>");
                String eventId = this.eventId;
                Intrinsics.checkNotNullParameter(eventId, "<set-?>");
                Uri urlUri = Uri.parse(this.url);
                Intrinsics.checkNotNullExpressionValue(urlUri, "parse(this)");
                Uri.Builder urlBuilder = urlUri.buildUpon();
                Uri uri = Uri.EMPTY;
                Intrinsics.checkNotNullExpressionValue(uri, "EMPTY");
                Uri.Builder sourceBuilder = uri.buildUpon();
                sourceBuilder.appendQueryParameter("utm_source", StringsKt.isBlank(source) ? c_2.b() : source);
                sourceBuilder.appendQueryParameter("utm_medium", "evtpopup");
                // utm_campaign is added only for a non-empty eventId. Otherwise the referrer
                // carries just utm_source and utm_medium.
                if (eventId.length() > 0) {
                    sourceBuilder.appendQueryParameter("utm_campaign", eventId);
                }
                Uri sourceUri = sourceBuilder.build();
                Intrinsics.checkNotNullExpressionValue(sourceUri, "srcUri.buildUpon().apply\u2026gn)\n            }.build()");
                // The referrer value is the encoded query of the inner URI, such as
                // utm_source=app_puzzle&utm_medium=evtpopup&utm_campaign=E1. appendQueryParameter
                // encodes that value again, so its & and = arrive percent-encoded inside one
                // referrer parameter and stay separate from the store URL's own parameters.
                urlBuilder.appendQueryParameter("referrer", sourceUri.getEncodedQuery());
                Uri resultUri = urlBuilder.build();
                Intrinsics.checkNotNullExpressionValue(resultUri.toString(), "url.toUri().buildUpon()\n\u2026     ).build().toString()");
                return resultUri.toString();
            }
        }
        return this.url;
    }

    /**
     * forceShow bypasses only the early-launch guard and the history checks; the scheme, paid and
     * date conditions still apply. now is used only for the history comparisons, while the date
     * window reads the device clock through Calendar.
     */
    public final boolean shouldShow(boolean forceShow, long now) {
        String scheme = this.conditionCheckScheme;
        String schemeInstalled = this.conditionCheckSchemeInstalled;
        // An empty scheme skips the whole install check, including any rewrite of url.
        if (scheme.length() > 0) {
            try {
                Uri schemeUri = Uri.parse(scheme);
                Intrinsics.checkNotNullExpressionValue(schemeUri, "parse(conditionCheckScheme)");
                boolean installed = com.bumptech.glide.f_2.q(schemeUri, "");
                PatchManager patchManager = PatchManager.INSTANCE;
                TaggedLogger tlog = PatchManager.logger();
                StringBuilder sb = new StringBuilder("CheckUrlScheme : ");
                sb.append(scheme);
                sb.append(" -> ");
                sb.append(installed ? "installed" : "not exist");
                tlog.debug(sb.toString(), null);
                // "both" accepts either outcome. "installed" requires the check to have returned
                // true. Any other value, including an empty one, requires it to have returned
                // false. Example: "installed" combined with a false result hides the event.
                if (!"both".equalsIgnoreCase(schemeInstalled)) {
                    boolean equalsIgnoreCase = "installed".equalsIgnoreCase(schemeInstalled);
                    if (equalsIgnoreCase != installed) {
                        return false;
                    }
                }
                // Once url holds the scheme, the early-launch guard below tests the scheme rather
                // than the original link.
                if (installed && this.conditionRunInstalledApp) {
                    this.url = scheme;
                }
            } catch (Exception e) {
                PatchManager patchManager2 = PatchManager.INSTANCE;
                PatchManager.logger().error("CheckUrlScheme Exception", e);
            }
        }
        String paidCondition = this.conditionPaid;
        // An empty value or "both" skips this check. "paid" requires the paid_user property to
        // equal "paid", and a missing property counts as "free". Any other value requires a user
        // who is not paid.
        if (paidCondition.length() > 0 && !paidCondition.equalsIgnoreCase("both")) {
            boolean paidOnly = paidCondition.equalsIgnoreCase("paid");
            if (paidOnly != "paid".equals(AppPropertyStore.getAppProperty("paid_user", "free"))) {
                return false;
            }
        }
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        Locale locale = Locale.ROOT;
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND. MONTH counts from 0, hence the +1. The result is a 14-digit number,
        // so a time of 14:07:09 ends in 140709, and numeric order matches time order.
        String formatted = String.format(locale, "%04d%02d%02d%02d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)), Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13))}, 6));
        long currentStamp = Long.parseLong(formatted);
        // Both bounds are inclusive: the event is rejected only when the current stamp is strictly
        // before startDate or strictly after endDate.
        if (currentStamp < Long.parseLong(this.startDate) || Long.parseLong(this.endDate) < currentStamp) {
            return false;
        }
        if (forceShow) {
            return true;
        }
        // This guard applies only while SdkConfig.enabled is set. Within 6 hours of the recorded
        // first launch, a url that fails the f_2.r check hides the event. A missing first-launch
        // time gives an elapsed time of about 0, so the guard applies.
        if (SdkConfig.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            Long firstLaunchTime = (Long) LaunchStats.read(LaunchStats.INSTANCE.getFirstLaunchTimeKey());
            long sinceFirstLaunch = currentTimeMillis - (firstLaunchTime != null ? firstLaunchTime.longValue() : System.currentTimeMillis());
            if (this.url.length() > 0) {
                Uri uri = Uri.parse(this.url);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
                if (!com.bumptech.glide.f_2.r(uri) && sinceFirstLaunch < TimeUnit.HOURS.toMillis(6)) {
                    return false;
                }
            }
        }
        // The stored record for this event is read through LoadEventHistory on the IO dispatcher.
        // A null result means the event has never been recorded, so it is shown.
        EventPopupRecord history = (EventPopupRecord) C_2.u(Dispatchers.getIO(), new LoadEventHistory(this, null));

        if (history == null) {
            return true;
        }
        // Any event shown within the last 60 minutes is hidden whatever its exposeType. Example:
        // with lastShownAt 30 minutes before now, the method returns false.
        if (TimeUnit.MINUTES.toMillis(60) + history.lastShownAt < now) {
            long showCount = history.showCount;
            long okClickedAt = history.okClickedAt;
            long lastShownAt = history.lastShownAt;
            switch (v.f_2.c(this.exposeType)) {
                case 0:
                    // The comparison allows showCount to equal the limit. Example: with
                    // exposeValue 3, a showCount of 3 still passes and 4 does not.
                    if (showCount <= this.exposeValue) {
                        return true;
                    }
                    return false;
                case 1:
                    // Example: with exposeValue 24, the event reappears only once more than 24
                    // hours have passed since lastShownAt.
                    if (now > TimeUnit.HOURS.toMillis(this.exposeValue) + lastShownAt) {
                        return true;
                    }
                    return false;
                case 2:
                    // The event keeps showing until an OK click has been recorded, that is, while
                    // okClickedAt is still 0.
                    return okClickedAt == 0;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PatcherEvent)) {
            return false;
        }
        PatcherEvent patcherEvent = (PatcherEvent) obj;
        if (!Intrinsics.areEqual(this.eventId, patcherEvent.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, patcherEvent.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, patcherEvent.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, patcherEvent.url)) {
            return false;
        }
        if (this.exposeValue != patcherEvent.exposeValue) {
            return false;
        }
        if (this.urlInApp != patcherEvent.urlInApp) {
            return false;
        }
        if (this.exposeType != patcherEvent.exposeType) {
            return false;
        }
        // The constructor does not null-check dialog, but equals and hashCode both dereference it,
        // so they need a non-null dialog.
        if (!this.dialog.equals(patcherEvent.dialog)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conditionCheckScheme, patcherEvent.conditionCheckScheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conditionCheckSchemeInstalled, patcherEvent.conditionCheckSchemeInstalled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conditionPaid, patcherEvent.conditionPaid)) {
            return false;
        }
        if (this.conditionRunInstalledApp != patcherEvent.conditionRunInstalledApp) {
            return false;
        }
        return this.isLinkedEvent == patcherEvent.isLinkedEvent;
    }

    public final int hashCode() {
        int result = com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(this.eventId.hashCode() * 31, 31, this.startDate), 31, this.endDate), 31, this.url);
        long exposeValue = this.exposeValue;
        // exposeValue is folded by XOR-ing its high and low 32 bits, and urlInApp then adds 1 or
        // 0.
        int withUrlInApp = ((result + (int) (exposeValue ^ (exposeValue >>> 32))) * 31 + (this.urlInApp ? 1 : 0)) * 31;
        int withExposeType = (v.f_2.c(this.exposeType) + withUrlInApp) * 31;
        int withConditions = com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h((this.dialog.hashCode() + withExposeType) * 31, 31, this.conditionCheckScheme), 31, this.conditionCheckSchemeInstalled), 31, this.conditionPaid);
        int withRunInstalledApp = (withConditions + (this.conditionRunInstalledApp ? 1 : 0)) * 31;
        return withRunInstalledApp + (this.isLinkedEvent ? 1 : 0);
    }

    public final String toString() {
        String eventId = this.eventId;
        String startDate = this.startDate;
        String endDate = this.endDate;
        String url = this.url;
        long exposeValue = this.exposeValue;
        boolean urlInApp = this.urlInApp;
        int exposeType = this.exposeType;
        // toString names exposeType 1 as Times, 2 as Period and 3 as UntilOk; any other value
        // prints as "null".
        String exposeTypeName = exposeType != 1 ? exposeType != 2 ? exposeType != 3 ? "null" : "UntilOk" : "Period" : "Times";
        EventDialog eventDialog = this.dialog;
        String conditionCheckScheme = this.conditionCheckScheme;
        String conditionCheckSchemeInstalled = this.conditionCheckSchemeInstalled;
        String conditionPaid = this.conditionPaid;
        boolean conditionRunInstalledApp = this.conditionRunInstalledApp;
        boolean isLinkedEvent = this.isLinkedEvent;
        StringBuilder sb = new StringBuilder("PatcherEvent(eventId=");
        sb.append(eventId);
        sb.append(", startDate=");
        sb.append(startDate);
        sb.append(", endDate=");
        sb.append(endDate);
        sb.append(", url=");
        sb.append(url);
        sb.append(", exposeValue=");
        sb.append(exposeValue);
        sb.append(", urlInApp=");
        sb.append(urlInApp);
        sb.append(", exposeType=");
        sb.append(exposeTypeName);
        sb.append(", dialog=");
        sb.append(eventDialog);
        sb.append(", conditionCheckScheme=");
        sb.append(conditionCheckScheme);
        sb.append(", conditionCheckSchemeInstalled=");
        sb.append(conditionCheckSchemeInstalled);
        sb.append(", conditionPaid=");
        sb.append(conditionPaid);
        sb.append(", conditionRunInstalledApp=");
        sb.append(conditionRunInstalledApp);
        sb.append(", isLinkedEvent=");
        sb.append(isLinkedEvent);
        sb.append(")");
        return sb.toString();
    }
}

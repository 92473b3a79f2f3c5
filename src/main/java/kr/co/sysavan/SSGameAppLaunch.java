/*
 * Static entry points for finding, installing and launching other apps by package name or URL
 * scheme. Package lookup runs at once through the PackageManager, while install and launch only
 * put a job on SharedGLQueue and return true without waiting for it.
 */
package kr.co.sysavan;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.calrivio.DataWriteJob;
import app.calrivio.UriGrantJob;



import com.bumptech.glide.f_2;

import collections.CollectionUtils;


import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import static checks.ParamChecks.checkExpression;
import static checks.ParamChecks.checkParam;

public final class SSGameAppLaunch {

    public static final SSGameAppLaunch INSTANCE = new SSGameAppLaunch();

    private SSGameAppLaunch() {
    }

    /**
     * For example, if "com.example.game" is in the installed list, it is returned unchanged;
     * otherwise a VIEW intent for the scheme URI is resolved, and the package of the first
     * matching activity is returned.
     */
    public static final String getProperPkgName(String pkgName, String urlScheme) {
        checkParam("pkgName", pkgName);
        checkParam("urlScheme", urlScheme);
        PackageManager pm = AppContextHolder.getApplication().getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        checkExpression("getInstalledPackages(...)", installedPackages);
        ArrayList<String> arrPackages = new ArrayList<>(CollectionUtils.sizeOf(installedPackages));
        for (PackageInfo info : installedPackages) {
            arrPackages.add(info.packageName);
        }

        // List.contains uses equals, so the package name must match exactly, including case.
        if (arrPackages.contains(pkgName)) {
            return pkgName;
        }

        // 설치 목록에 없으면 URL 스킴을 처리하는 첫 액티비티의 패키지를 찾는다. 실패하면 "".
        Object installedPkgName;
        // Any exception during resolving is caught. A kotlin.Result.Failure result then becomes the empty
        // string.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlScheme));
            List<ResolveInfo> installResolve = pm.queryIntentActivities(intent, 0);
            checkExpression("queryIntentActivities(...)", installResolve);
            // Only the first resolved activity is used; a null activityInfo throws inside the try
            // and so also ends as "".
            installedPkgName = ((ResolveInfo) CollectionUtils.first(installResolve)).activityInfo.packageName;
        } catch (Throwable e) {
            installedPkgName = kotlin.ResultKt.createFailure(e);
        }

        return (String) (installedPkgName instanceof kotlin.Result.Failure ? "" : installedPkgName);
    }

    public static final boolean installApp(String market, String appId, String utmMedium, String utmCampaign) {
        checkParam("market", market);
        checkParam("appId", appId);
        checkParam("utmMedium", utmMedium);
        checkParam("utmCampaign", utmCampaign);
        // DataWriteJob receives the values in the order medium, campaign, market, appId, which
        // differs from the parameter order.
        SharedGLQueue.INSTANCE.enqueue(new DataWriteJob(utmMedium, utmCampaign, market, appId));
        return true;
    }

    public static final boolean isInstalled(String pkgName, String urlScheme) {
        checkParam("pkgName", pkgName);
        checkParam("urlScheme", urlScheme);
        // The result comes straight from f_2.q, called with the parsed scheme URI and the package
        // name.
        return f_2.q(Uri.parse(urlScheme), pkgName);
    }

    public static final boolean runApp(String pkgName, String urlScheme) {
        checkParam("pkgName", pkgName);
        checkParam("urlScheme", urlScheme);
        // urlScheme, 0 and pkgName go to UriGrantJob; as with installApp, true is returned as soon
        // as the job is queued.
        SharedGLQueue.INSTANCE.enqueue(new UriGrantJob(urlScheme, 0, pkgName));
        return true;
    }
}

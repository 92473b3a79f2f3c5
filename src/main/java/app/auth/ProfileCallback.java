/*
 * Turns a token result into a launch. If there is a token, it builds a profile URL and opens it in
 * the browser chosen by the connection. Without a token it opens TempFailAcitivty. Both intents go
 * through showProfile.launcher; the activity result that comes back is ignored.
 */
package app.auth;

import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher.ShowProfile;
import kr.co.sysavan.pinkfongid.Utils.TempFailAcitivty;
import kr.co.sysavan.sscore.AppContextHolder;

import app.pid.PidConfig;

/**
 * Opens the profile page for a token, or a failure screen without one.
 */
public final class ProfileCallback
        implements AuthCallback, androidx.activity.result.ActivityResultCallback {
    public final ShowProfile showProfile;

    public ProfileCallback(ShowProfile profile) {
        showProfile = profile;
    }

    @Override
    public void onActivityResult(Object result) {
        // The activity result is not used.
    }

    @Override
    public void onResult(TokenResult it) {
        Intent localIntent;
        AuthManager ins = AuthManager.INSTANCE;
        String token = it.token;
        // Null and empty tokens both take the failure-screen branch.
        if (token != null && token.length() != 0) {
            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("token", token);
            PidConfig config = AuthManager.getConfig();
            String clientId = (String)config.p;
            params.put("client_id", clientId);
            // LinkedHashMap keeps query order: token, then the value of config.p as client_id,
            // then the app and UTM params. A later key that repeats an earlier one replaces its
            // value but keeps its first position.
            Map appParams = AuthManager.buildAppParams();
            params.putAll(appParams);
            Map utmParams = AuthManager.buildUtmParams();
            params.putAll(utmParams);

            config = AuthManager.getConfig();
            Uri.Builder urlBuilder = ((Uri)config.u).buildUpon();

            // Each entry is added to the base Uri from config.u as a query parameter. For token
            // abc, the query starts with token=abc and then client_id.
            for (Map.Entry entry : params.entrySet()) {
                urlBuilder.appendQueryParameter((String)entry.getKey(), (String)entry.getValue());
            }

            Uri url = urlBuilder.build();

            final androidx.browser.customtabs.CustomTabsIntent.Builder b = ins.getGetConnection().createCustomTabsIntentBuilder(url);

            b.setShowTitle(true);


            androidx.browser.customtabs.CustomTabsIntent build_res = b.build();

            final net.openid.appauth.browser.BrowserDescriptor browser = ins.getGetConnection().getBrowserDescriptor();

            Boolean useCustom = browser.useCustomTab;
            // With custom tabs the built CustomTabsIntent's intent is used. Otherwise a plain VIEW
            // intent is used. Either way it is pinned to the descriptor's browser package and
            // given the URL.
            Intent intent = useCustom.booleanValue() ? (Intent)build_res.intent : new Intent("android.intent.action.VIEW"); // then attach package and data to it.
            intent.setPackage((String)browser.packageName);
            intent.setData(url);

            localIntent = intent;
        } else {
            // No token: an explicit intent for the failure activity is used instead of a URL.
            localIntent = new Intent(AppContextHolder.getApplication(), TempFailAcitivty.class);
        }

        androidx.activity.result.ActivityResultLauncher<Intent> launcher = showProfile.launcher;

        // Both branches launch through the same launcher.
        launcher.launch(localIntent);
    }
}

/*
 * Drives PID sign-in through every screen. The engine's screen starts PIDManagementActivity for a
 * result, which starts AppAuth's AuthorizationManagementActivity, which opens the installed
 * browser. The test plays the browser's part by building the redirect itself, and hands each
 * result back up the chain by hand. A MockWebServer on the loopback address records every request
 * and answers the token exchange with a JWT for user 42, so tests can check what was sent. The
 * profile and sign-out tests start from a user restored from the PID preferences, and the last
 * test runs the local web view browser on its own.
 */
package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.auth.AuthManager;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.RedirectUriReceiverActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** PID sign-in (AppAuth code flow against the sign-in server on this machine), its cancel, the profile page, sign-out. */
@RunWith(AppStartTestRunner.class)
public class PidSignInTest {
    /**
     * There is one server per test instance, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * This list is copy-on-write because the server's threads add to it while the test thread
     * searches it.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // The access token is a JWT built by MembershipRig.jwt for user 42. Its email is
                // what the sign-in test expects in the engine's report and in AuthManager.email.
                if (path.startsWith("/oauth2/token")) {
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"access_token\":\""
                            + MembershipRig.jwt(42, "kid@example.com") + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"refresh_token\":\"rt-1\"}");
                }
                // Owned-items lookups get an empty list with a zero offline expiry. Every other
                // path, revoke included, gets an empty JSON object.
                if (path.startsWith("/api/appservice/v1/owned_items/")) {
                    return new MockResponse().setBody("{\"offline_expires_date\":0,\"owned_items\":[]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EngineStub.calls.clear();
        // The browser is installed before the start, so AppAuth has a browser to choose when
        // sign-in opens one.
        MembershipRig.installBrowser();
        MembershipRig.startAgainst(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first recorded request whose path starts with the prefix, or null when no such
     * request was made; the cancel test asserts that null.
     */
    private RecordedRequest request(String pathPrefix) {
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(pathPrefix)) {
                return request;
            }
        }
        return null;
    }

    /** A user who signed in before: the PID prefs hold the refresh token and the user (the start reloads them). */
    private void signedInBefore() {
        // commit() writes synchronously, so the restart below reads the saved refresh token and
        // user. The prefs name and keys must match the ones the app loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("kr.co.sysavan.tracingworld.pidassp", Context.MODE_PRIVATE).edit()
                .putString("REFRESH_TOKEN", "rt-0").putLong("USERID", 42).putString("EMAIL", "kid@example.com").commit();
        MembershipRig.startAgainst(server);
        // hasAuthToken being true shows the restart picked the refresh token up from the prefs.
        assertTrue(AuthManager.hasAuthToken());
    }

    /** signIn up to the browser: the engine's screen opens the PID screen, which opens AppAuth's, which opens the browser. */
    private static final class SignIn {
        /**
         * This field initializer runs before the constructor body, so the engine's screen and its
         * launchers exist before signIn is called.
         */
        ActivityController<Cocos2dxActivity> engine = MembershipRig.engineScreen();
        Intent pidIntent;
        AuthorizationRequest request;
        ActivityController<PIDManagementActivity> pid;
        ShadowActivity.IntentForResult toAuth;
        ActivityController<AuthorizationManagementActivity> auth;
        Intent browserIntent;

        SignIn() throws Exception {
            MembershipProxy.signIn();
            // Idling the main looper runs signIn's main-thread work, so the PID screen's start is
            // recorded on the engine's screen.
            shadowOf(Looper.getMainLooper()).idle();
            pidIntent = shadowOf(engine.get()).getNextStartedActivityForResult().intent;
            // The PID intent carries the AppAuth request as JSON under authRequest. The test keeps
            // it for its state, redirect URI and PKCE method.
            request = AuthorizationRequest.jsonDeserialize(pidIntent.getStringExtra("authRequest"));
            // setup() takes the PID screen from create to resume, during which it starts AppAuth's
            // screen for a result.
            pid = Robolectric.buildActivity(PIDManagementActivity.class, pidIntent).setup();
            toAuth = shadowOf(pid.get()).getNextStartedActivityForResult();
            auth = Robolectric.buildActivity(AuthorizationManagementActivity.class, toAuth.intent).setup();
            browserIntent = shadowOf(auth.get()).getNextStartedActivity();
            // Pausing and stopping AppAuth's screen mirrors the browser covering it, and
            // authScreenReturns restarts it from this state.
            auth.pause().stop();
        }

        /** AppAuth's screen comes back (with the redirect, or without it when the user closed the browser). */
        void authScreenReturns(Intent redirected) throws Exception {
            // A null intent stands for a browser closed without a redirect: AppAuth's screen
            // resumes with no new intent and hands back whatever result it sets.
            if (redirected != null) {
                auth.newIntent(redirected);
            }
            auth.restart().resume();
            ShadowActivity authShadow = shadowOf(auth.get());
            // Robolectric does not route results between activities, so AppAuth's result code and
            // intent are passed to the PID screen by hand.
            shadowOf(pid.get()).receiveResult(toAuth.intent, authShadow.getResultCode(), authShadow.getResultIntent());
        }

        void pidScreenReturns() throws Exception {
            // The PID screen finishes only after it handles AppAuth's result, which can take
            // background work. The test waits for that before passing the PID result to the engine
            // the same way.
            MembershipRig.await(() -> pid.get().isFinishing());
            ShadowActivity pidShadow = shadowOf(pid.get());
            shadowOf(engine.get()).receiveResult(pidIntent, pidShadow.getResultCode(), pidShadow.getResultIntent());
        }
    }

    @Test
    public void signInExchangesTheCodeKeepsTheUserAndReportsIt() throws Exception {
        SignIn signIn = new SignIn();
        // S256 means the request uses PKCE with a hashed verifier, so the token exchange below
        // must send code_verifier.
        assertEquals("S256", signIn.request.codeVerifierChallengeMethod);
        assertEquals("kr.co.sysavan.tracingworld", signIn.request.additionalParameters.get("app_bundle_or_pkg"));
        assertEquals(MembershipRig.BROWSER, signIn.browserIntent.getPackage());
        assertEquals("/oauth2/authorize", signIn.browserIntent.getData().getPath());

        // the sign-in page redirects to the app with a code
        Uri redirect = signIn.request.redirectUri.buildUpon().appendQueryParameter("code", "code-1").appendQueryParameter("state", signIn.request.state).build();
        // RedirectUriReceiverActivity passes the redirect on by starting AppAuth's screen, and
        // that started intent becomes the new intent in authScreenReturns.
        Activity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup().get();
        signIn.authScreenReturns(shadowOf(receiver).getNextStartedActivity());
        signIn.pidScreenReturns();

        MembershipRig.await(() -> !MembershipRig.results("nativeSendMembershipResult").isEmpty());
        // The report is 1, the email taken from the token's JWT, and true.
        assertEquals("[1, kid@example.com, true]", java.util.Arrays.toString(MembershipRig.results("nativeSendMembershipResult").get(0).args));
        String exchange = request("/oauth2/token").getBody().readUtf8();
        // The token request body is form-encoded, so these substrings check the grant type, the
        // code from the redirect and the PKCE verifier.
        assertTrue(exchange, exchange.contains("grant_type=authorization_code") && exchange.contains("code=code-1") && exchange.contains("code_verifier="));
        assertTrue(AuthManager.hasAuthToken());
        assertEquals("kid@example.com", AuthManager.email);
    }

    @Test
    public void cancelledSignInReportsFailure() throws Exception {
        SignIn signIn = new SignIn();
        signIn.authScreenReturns(null);
        signIn.pidScreenReturns();

        MembershipRig.await(() -> !MembershipRig.results("nativeSendMembershipResult").isEmpty());
        Object[] result = MembershipRig.results("nativeSendMembershipResult").get(0).args;
        // A cancel reports 1 with false in third place.
        assertEquals(1, result[0]);
        assertEquals(false, result[2]);
        // No token exchange may have been requested after a cancel.
        assertEquals(null, request("/oauth2/token"));
    }

    @Test
    public void profilePageOpensForASignedInUser() throws Exception {
        // The user comes from saved prefs rather than from a sign-in, so no browser round trip is
        // needed before the profile page.
        signedInBefore();
        ActivityController<Cocos2dxActivity> engine = MembershipRig.engineScreen();
        MembershipProxy.myInfo();
        // The page may open only after background work, so the test polls; peek leaves the intent
        // in place for the get on the next line.
        MembershipRig.await(() -> shadowOf(engine.get()).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(engine.get()).getNextStartedActivityForResult().intent;
        assertEquals(MembershipRig.BROWSER, page.getPackage());
        assertEquals("/profile", page.getData().getPath());
        // The profile address must carry a token query parameter, though its value is not checked.
        assertNotNull(page.getData().getQueryParameter("token"));
    }

    @Test
    public void signOutClearsTheUserRevokesAndReports() throws Exception {
        signedInBefore();
        MembershipRig.engineScreen();
        MembershipProxy.signOut();
        MembershipRig.await(() -> !MembershipRig.results("nativeSendMembershipResult").isEmpty());
        // Sign-out reports 1, an empty email and true.
        assertEquals("[1, , true]", java.util.Arrays.toString(MembershipRig.results("nativeSendMembershipResult").get(0).args));
        assertFalse(AuthManager.hasAuthToken());
        RecordedRequest revoke = request("/oauth2/revoke");
        assertNotNull(revoke);
        // The revoke request must carry a bearer Authorization header.
        assertTrue(revoke.getHeader("Authorization").startsWith("Bearer "));
    }

    @Test
    public void localBrowserShowsThePidPageInAWebView() {
        // This address is never requested, because Robolectric's WebView only records the URL it
        // was asked to load.
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://pid.example/profile"));
        PIDLocalWebBrowser browser = org.robolectric.Robolectric.buildActivity(PIDLocalWebBrowser.class, open).setup().get();
        // The launched activity forwards the intent to its inner PIDLocalWebBrowserImpl screen and
        // finishes itself, as the next two asserts check.
        Intent page = shadowOf(browser).getNextStartedActivity();
        assertEquals(PIDLocalWebBrowser.PIDLocalWebBrowserImpl.class.getName(), page.getComponent().getClassName());
        assertTrue(browser.isFinishing());
        PIDLocalWebBrowser.PIDLocalWebBrowserImpl screen = org.robolectric.Robolectric.buildActivity(PIDLocalWebBrowser.PIDLocalWebBrowserImpl.class, page).setup().get();
        // The WebView is looked up as the first child of the content view.
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pid.example/profile", shadowOf(view).getLastLoadedUrl());
    }
}

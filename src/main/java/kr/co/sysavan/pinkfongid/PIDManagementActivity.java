/*
 * Runs an OAuth authorization-code flow with AppAuth for AuthManager. The AuthorizationRequest is
 * restored from the launching intent or from saved state. The first onResume opens its
 * authorization URI in the browser chosen by AuthManager's AuthorizationService, and authStarted,
 * kept across recreation, stops a second launch. The outcome comes back either through
 * authLauncher to a ManagementResultHandler, or on the PendingIntent path through onNewIntent,
 * onResume or onActivityResult into handleAuthResponse. handleAuthResponse either starts a token
 * request with a ManagementResultHandler callback or finishes with RESULT_CANCELED.
 */
package kr.co.sysavan.pinkfongid;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.TokenRequest;

import androidx.browser.customtabs.CustomTabsIntent;


import net.openid.appauth.browser.BrowserDescriptor;

import net.openid.appauth.AuthorizationServiceConfiguration;

import app.auth.AuthManager;
import app.auth.ManagementResultHandler;

import net.openid.appauth.Preconditions;

import net.openid.appauth.AuthorizationService;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kr.co.sysavan.sscore.TaggedLogger;

import net.openid.appauth.AuthorizationManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PIDManagementActivity extends AppCompatActivity {
	public static final int RESERVED;

	static {
		RESERVED = 0;
	}

	// true 이면 ActivityResultLauncher 로, false 이면 PendingIntent 와 onActivityResult() 로 인증 결과를 받는다.
	public final boolean launchedWithResultApi = true;

	public final ActivityResultLauncher authLauncher;

	/**
	 * Set once the auth intent has been launched and written out by onSaveInstanceState, so a
	 * resumed or recreated activity does not open the browser again.
	 */
	public boolean authStarted;

	/**
	 * Rebuilt in restoreState from the JSON under "authRequest"; onResume and onSaveInstanceState
	 * dereference it without a null check.
	 */
	public AuthorizationRequest authRequest;

	/**
	 * Set when a returned response starts being processed; while true, back presses are swallowed
	 * so the user cannot leave during the token exchange.
	 */
	public boolean handlingResponse;

	/**
	 * registerForActivityResult must be called before the activity reaches STARTED, which is why
	 * the launcher is registered here in the constructor.
	 */
	public PIDManagementActivity() {
		authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ManagementResultHandler(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 on the PendingIntent path is handled; RESULT_CANCELED counts as
		// not ok and every other result code as ok.
		if (!launchedWithResultApi && requestCode == 100) {
			handleAuthResponse(resultCode != Activity.RESULT_CANCELED, data);
		} // launchedWithResultApi
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onBackPressed() {
		if (handlingResponse) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the "authRequest" and "authStarted" keys come from the launching
		// intent's extras; after recreation they come from the bundle that onSaveInstanceState
		// wrote.
		if (savedInstanceState == null) {
			restoreState(getIntent().getExtras());
		} else {
			restoreState(savedInstanceState);
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!launchedWithResultApi) {
			// Storing the new intent lets the following onResume read the "extrafailed" extra that
			// the PendingIntent redirect carries.
			setIntent(intent);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// An intent carrying "extrafailed" marks a returned result on the PendingIntent path and
		// is handed to handleAuthResponse together with that intent.
		if (authStarted && !launchedWithResultApi && getIntent().hasExtra("extrafailed")) {
			handleAuthResponse(getIntent().getBooleanExtra("extrafailed", false), getIntent());
		} // authStarted ...

		// authStarted is set at the end of this block, so only the first resume builds and
		// launches the request; later resumes, such as on return from the browser, skip it.
		if (!authStarted) {
			AuthManager authService = AuthManager.INSTANCE;
			CustomTabsIntent.Builder intentBuilder = authService.getGetConnection().createCustomTabsIntentBuilder(authRequest.toUri());
			// 커스텀 탭에 페이지 제목을 표시한다.
			intentBuilder.setShowTitle(true);
			CustomTabsIntent customTabsIntent = intentBuilder.build();
			AuthorizationService connection = authService.getGetConnection();
			Uri uri = authRequest.toUri();
			BrowserDescriptor browserDescriptor = connection.getBrowserDescriptor();
			Boolean useCustomTab = browserDescriptor.useCustomTab;
			Intent intent;
			// A browser that supports custom tabs gets the custom-tab intent with its title shown;
			// otherwise a plain ACTION_VIEW intent is used. Either way it is pinned to that
			// browser's package and given the authorization URI.
			if (useCustomTab) {
				intent = (Intent) customTabsIntent.intent;
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
			}
			intent.setPackage(browserDescriptor.packageName);
			intent.setData(uri);
			TaggedLogger sdkSettings = AuthManager.sdkSettings;
			sdkSettings.debug("Using " + intent.getPackage() + " as browser for auth, custom tab = " + browserDescriptor.useCustomTab, null);
			sdkSettings.debug("Initiating authorization request to " + (Uri) authRequest.configuration.authorizationEndpoint, null);

			// Start auth activity performing authorization request which will be processed and redirect
			if (launchedWithResultApi) {
				// With null completion and cancel PendingIntents, AuthorizationManagementActivity
				// returns its outcome as an activity result, which authLauncher delivers to
				// ManagementResultHandler.
				Intent intentAuth = AuthorizationManagementActivity.createStartIntent(this, authRequest, intent, null, null);
				authLauncher.launch(intentAuth);
			} else {
				Intent failIntent = new Intent(this, PIDManagementActivity.class);
				failIntent.putExtra("extrafailed", true);
				// SINGLE_TOP with CLEAR_TOP brings back the existing instance through onNewIntent
				// instead of stacking a new one.
				failIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Intent successIntent = new Intent(this, PIDManagementActivity.class);
				successIntent.putExtra("extrafailed", false);
				successIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(AuthorizationManagementActivity.createStartIntent(this, authRequest,
						intent,
						PendingIntent.getActivity(this, 0, failIntent, 0),
						PendingIntent.getActivity(this, 0, successIntent, 0))
				);
			}
			authStarted = true;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("authStarted", authStarted);
		// Both keys are read back by restoreState; the request is stored as its JSON string.
		outState.putString("authRequest", authRequest.jsonSerializeString());
	}

	public final void restoreState(Bundle savedInstanceState) {
		// Without a bundle there is no request to continue, so the activity ends at once.
		if (savedInstanceState == null) {
			TaggedLogger.warn(AuthManager.sdkSettings, "No stored state - unable to handle response");
			finish();
			return;
		}

		try {
			// A missing key (requireNonNull), bad JSON or a failed deserialization all end the
			// activity; authStarted is read only after the request has been restored.
			authRequest = AuthorizationRequest.jsonDeserialize(new JSONObject(Objects.requireNonNull(savedInstanceState.getString("authRequest"))));
		} catch (Throwable e) {
			finish();
			return;
		}
		authStarted = savedInstanceState.getBoolean("authStarted", false);
	}

	public final void handleAuthResponse(boolean resultOk, Intent intent) {
		// A result counts as a returned response only if it is ok and the intent and its extras
		// exist; anything else, including a null intent, is reported as a user cancel.
		if (resultOk && (intent != null && intent.getExtras() != null)) {
			handlingResponse = true;
			AuthorizationResponse response;
			// Malformed response JSON is rethrown as IllegalArgumentException rather than treated
			// as a failed flow.
			if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
				response = null;
			} else {
				try {
					String stringExtra = intent.getStringExtra("net.openid.appauth.AuthorizationResponse");
					response = AuthorizationResponse.jsonDeserialize(new JSONObject(stringExtra));
				} catch (JSONException e) {
					throw new IllegalArgumentException("Intent contains malformed auth response", e);
				}
			}
			// The error is read from the same intent, so the response and the error can each be
			// null, and AuthManager is updated when either exists.
			AuthorizationException ex = AuthorizationException.fromIntent(intent);
			if (response != null || ex != null) {
				AuthManager.updateAuthResponse(response, ex);
			}
			// Three outcomes follow: a code starts a token exchange, an error produces its own
			// cancel result, and neither produces a STATE_MISMATCH cancel result.
			if (response != null && response.authorizationCode != null) { // Authorization completed successfully with code
				AuthManager authService = AuthManager.INSTANCE;
				AuthManager.updateAuthResponse(response, ex);

				// Exchange for access & refresh tokens
				AuthManager.sdkSettings.debug("Exchanging authorization code", null);
				Map additionalExchangeParameters = Collections.emptyMap();
				// These checks throw before any request is built if the client id is empty, the
				// redirect URI has no scheme, the PKCE code verifier fails AppAuth's length and
				// character check, or the code is empty.
				Preconditions.checkNotNull(additionalExchangeParameters, "additionalExchangeParameters cannot be null");
				String code = response.authorizationCode;
				if (code == null) {
					throw new IllegalStateException("authorizationCode not available for exchange request");
				}
				AuthorizationRequest request = response.request;
				AuthorizationServiceConfiguration configuration = request.configuration;
				String clientId = request.clientId;
				Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty");
				new LinkedHashMap<>();
				Preconditions.checkNotEmpty("authorization_code", "grantType cannot be null or empty");
				Uri redirectUri = request.redirectUri;
				if (redirectUri != null) {
					Preconditions.checkNotNull(redirectUri.getScheme(), "redirectUri must have a scheme");
				}
				String codeVerifier = request.codeVerifier;
				if (codeVerifier != null) {
					CodeVerifierUtil.checkCodeVerifier(codeVerifier);
				}
				Preconditions.checkNullOrNotEmpty(code, "authorization code must not be empty");
				Map checkedParameters = additionalExchangeParameters;
				String nonce = request.nonce;
				// An empty nonce is passed as null, so the token request carries no nonce.
				String nonceOrNull = TextUtils.isEmpty(nonce) ? null : nonce;
				// A code exchange must repeat the redirect URI of the authorization request, so a
				// missing one throws.
				if (redirectUri == null) {
					throw new IllegalStateException("no redirect URI specified on token request for code exchange");
				}
				TokenRequest tokenRequest = new TokenRequest.Builder(configuration, clientId).setNonce(nonceOrNull).setGrantType("authorization_code").setRedirectUri(redirectUri)
						.setAuthorizationCode(code).setCodeVerifier(codeVerifier).setAdditionalParameters(Collections.unmodifiableMap(checkedParameters)).build();
				ManagementResultHandler callback = new ManagementResultHandler(this);

				// performTokenRequest runs asynchronously and hands the token response or error to
				// ManagementResultHandler; this activity is not finished here.
				authService.getGetConnection().performTokenRequest(tokenRequest, callback);
			} else if (ex != null) {
				AuthManager.sdkSettings.error("Authorization flow failed: " + ex.getMessage(), null);
				// fromTemplate copies the error's type and code without a root cause, and toIntent
				// puts it into the result for the caller.
				setResult(Activity.RESULT_CANCELED, AuthorizationException.fromTemplate(ex, null).toIntent());
				finish();
				AuthManager.onAuthFailed();
				// Each failure or cancel outcome below resets lastRefreshMillis to 0 after
				// finish() has been called.
				AuthManager.lastRefreshMillis = 0L;
			} else {
				AuthManager.sdkSettings.error("No authorization state retained - reauthorization required", null);
				setResult(Activity.RESULT_CANCELED, AuthorizationException.fromTemplate(AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH, null).toIntent());
				finish();
				AuthManager.lastRefreshMillis = 0L;
			}
		} else {
			AuthManager.sdkSettings.debug("Authorization flow canceled by user", null);
			// The caller gets a USER_CANCELED_AUTH_FLOW error as its cancel result.
			AuthorizationException cancelError = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW, null);
			setResult(Activity.RESULT_CANCELED, cancelError.toIntent());
			finish();
			AuthManager.lastRefreshMillis = 0L;
		}
	}
}

/*
 * Checks the state the app's start leaves behind before the test runs. Both API services exist,
 * Google Play is the current market with a GoogleBillingManager behind it, and AppConfig holds
 * AuthManager's single instance and a helper.
 */
package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.auth.AuthManager;
import config.AppConfig;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api;
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The membership start in MainApplication.onCreate (MembershipInitializer). */
@RunWith(AppStartTestRunner.class)
public class MembershipStartTest {

    @Test
    public void startSetsUpServicesMarketBillingAndSignIn() {
        // The test calls nothing itself. It only reads static state that the start has already
        // set.
        assertNotNull(Api.MEMBERSHIP);
        assertNotNull(Api.PRODUCT);
        assertEquals(Market.GOOGLE_PLAY, Market.current());
        assertTrue(Market.INSTANCE instanceof GoogleBillingManager);
        assertSame(AuthManager.INSTANCE, AppConfig.authManager);
        assertNotNull(AppConfig.helper);
        // the PID server comes from the manifest's setting, not from the address the code names
        assertEquals("http://127.0.0.1:8090/oauth2/token", AuthManager.getConfig().getTokenEndpoint().toString());
        assertEquals("kr.co.sysavan.tracingworld:/oauth2redirect", AuthManager.getConfig().getRedirectUri().toString());
    }
}

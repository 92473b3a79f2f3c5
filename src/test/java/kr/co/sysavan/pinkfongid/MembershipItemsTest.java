/*
 * Tests the owned-items reports the membership sends to the engine as nativeSendOwnedItems, after
 * a purchase, a sync, a restore or a closed membership page. Each test starts a MockWebServer on
 * the loopback address. Its dispatcher records every request and answers receipt registration with
 * a body built from the ownedItems field, so a test changes the server's answer by setting that
 * field, even between two syncs. setUp clears the recorded engine calls and the billing state,
 * then restarts the membership against this server. Each test then opens the engine's screen,
 * calls a MembershipProxy entry and waits on the main looper until the engine has been called.
 */
package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Purchase through Play Billing (the stand-in answers unpaid), and restore/sync of the owned items from the membership server. */
@RunWith(AppStartTestRunner.class)
public class MembershipItemsTest {
    /**
     * A new server is created for each test instance, so every test gets its own port; tearDown
     * shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * This list is copy-on-write because the dispatcher adds to it from the server's threads while
     * the purchase test iterates it on the test thread.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** The membership server's owned items (its answer to the receipts the app registers); null = the server fails. */
    private volatile String ownedItems = "[]";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // This check comes before the path check, so a null field turns every request,
                // whatever its path, into a 500. The cache fallback test relies on this.
                if (ownedItems == null) {
                    return new MockResponse().setResponseCode(500);
                }
                if (request.getPath().startsWith("/api/iapreceipt/v1/register_iapreceipts/googlemarket/")) {
                    // The offline expiry is computed per request as the current time in seconds
                    // plus 86400, so it always lies one day ahead. ownedItems is spliced in as raw
                    // text, so it must be valid JSON.
                    return new MockResponse().setBody("{\"result\":true,\"retryable\":false,\"rg_token\":\"rg-1\",\"offline_expires_date\":" + (System.currentTimeMillis() / 1000 + 86400) + ",\"owned_items\":" + ownedItems + "}");
                }
                // Every path other than receipt registration gets 404, so only that endpoint
                // carries owned items.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port, which MembershipRig.startAgainst reads back
        // through server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The engine calls and the billing state are static and outlive a test, so both are
        // cleared before the membership is restarted against this test's server.
        EngineStub.calls.clear();
        BillingStandIn.reset();
        MembershipRig.startAgainst(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String ownedItemsResult() {
        // Only the first nativeSendOwnedItems call is read, so a test that triggers two reports
        // must clear EngineStub.calls between them to see the second.
        return Arrays.toString(MembershipRig.results("nativeSendOwnedItems").get(0).args);
    }

    private static void awaitOwnedItems() throws InterruptedException {
        // MembershipRig.await idles the main looper between checks and fails after 1000 rounds of
        // 10 ms.
        MembershipRig.await(() -> !MembershipRig.results("nativeSendOwnedItems").isEmpty());
    }

    @Test
    public void purchaseAnsweredUnpaidFailsAndGrantsNothing() throws Exception {
        // The product is put in the billing catalog before purchase so a purchase flow can launch;
        // the launchedFlows count below checks that exactly one did.
        BillingStandIn.catalog.put("item.full", new ProductDetails("item.full", BillingClient.ProductType.INAPP, "Full",
                new ProductDetails.OneTimePurchaseOfferDetails("$1.00", 1_000_000L, "USD"), null));
        MembershipRig.engineScreen();
        MembershipProxy.purchase(0, "item.full");
        awaitOwnedItems();
        // The unpaid purchase reports 6, an empty list and false, whereas the sync and restore
        // tests below report true.
        assertEquals("[6, [], false]", ownedItemsResult());
        assertEquals(1, BillingStandIn.launchedFlows.size());
        assertTrue(BillingStandIn.acknowledged.isEmpty());
        // No recorded request may touch receipt registration, and nothing may be acknowledged,
        // after a purchase that was not paid.
        for (RecordedRequest request : requests) {
            assertTrue(request.getPath(), !request.getPath().contains("register_iapreceipts"));
        }
    }

    @Test
    public void syncReportsTheServersOwnedItems() throws Exception {
        // The server's item lists item.a among its included products, and the report below carries
        // both names as [item.a, item.full].
        ownedItems = "[{\"product_id\":\"item.full\",\"included_products\":[\"item.a\"],\"is_active\":true,\"is_owned\":true}]";
        MembershipRig.engineScreen();
        MembershipProxy.syncOwnedItems(false);
        awaitOwnedItems();
        assertEquals("[9, [item.a, item.full], true]", ownedItemsResult());
    }

    @Test
    public void restoreWithNothingOwnedReportsAnEmptyList() throws Exception {
        MembershipRig.engineScreen();
        // restore(boolean) is reached by reflection; invoke with a null receiver works only
        // because the method is static.
        java.lang.reflect.Method restore = MembershipProxy.class.getDeclaredMethod("restore", boolean.class);
        restore.setAccessible(true); // an engine (JNI) entry
        restore.invoke(null, false);
        awaitOwnedItems();
        // With the server's default empty list, restore reports 8, an empty list and true.
        assertEquals("[8, [], true]", ownedItemsResult());
    }

    @Test
    public void syncFallsBackToTheCacheWhenTheServerFails() throws Exception {
        // The first sync succeeds, so item.full is known before the server starts failing.
        ownedItems = "[{\"product_id\":\"item.full\",\"is_active\":true,\"is_owned\":true}]";
        MembershipRig.engineScreen();
        MembershipProxy.syncOwnedItems(false);
        awaitOwnedItems();
        // Clearing the engine calls makes ownedItemsResult read the second sync's report rather
        // than the first one.
        EngineStub.calls.clear();
        // From here on, the dispatcher answers every request with 500.
        ownedItems = null;
        MembershipProxy.syncOwnedItems(false);
        awaitOwnedItems();
        // item.full can only come from the first, successful sync, because the failing server sent
        // no body for the second.
        assertEquals("[9, [item.full], true]", ownedItemsResult());
    }

    @Test
    public void membershipPageOpensFromTheEnginesScreenAndSyncsWhenItCloses() throws Exception {
        // get() returns the resumed activity on which engineScreen registered the membership
        // launchers; the page has to start from it.
        org.cocos2dx.lib.Cocos2dxActivity engine = MembershipRig.engineScreen().get();
        MembershipProxy.membershipPage();
        // This runs pending main-thread work, so the page's start is recorded before it is read
        // back.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(engine).getNextStartedActivityForResult().intent;
        assertEquals("kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity", page.getComponent().getClassName());
        // The page is handed back RESULT_CANCELED with no data, and a sync still follows; it
        // reports 9 with the server's default empty list.
        org.robolectric.Shadows.shadowOf(engine).receiveResult(page, android.app.Activity.RESULT_CANCELED, null);
        awaitOwnedItems();
        assertEquals("[9, [], true]", ownedItemsResult());
    }
}

package app.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.MembershipRig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Shadows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.R;
import app.membership.ui.MembershipViewHolder;
import app.membership.ui.NoticeListViewHolder;
import app.membership.ui.SettingsViewHolder;
import app.membership.ui2.ImageSliderDialogFragment;
import app.membership.ui2.AppVersionPopupFragment;
import app.membership.ui2.PurchaseTestFragment;
import app.membership.ui2.PurchaseViewModel;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

/**
 * The membership product screen (interactive ProductActivity): opened through the real chain (the engine's entry, the
 * product server, the billing stand-in's prices); every job runs on that chain.
 */
@RunWith(AppStartTestRunner.class)
@Config(sdk = 35)
public class ProductScreenTest {
    /**
     * One nc-item product p1 whose inapp_id matches a catalog entry, one notice with id 7, and one
     * intro popup image. The page carries no prices.
     */
    static final String PAGE = "{\"products\":[{\"product_id\":\"p1\",\"title\":\"Item one\",\"type\":\"nc-item\",\"seq\":1,"
            + "\"purchasable\":true,\"inapp\":{\"inapp_id\":\"com.example.item1\"}}],"
            + "\"notices\":[{\"id\":7,\"title\":\"Notice\",\"description\":\"Text\"}],"
            + "\"introduce_popup\":[{\"image_id\":\"img1\",\"medium\":\"http://127.0.0.1/img1.png\"}]}";

    /**
     * Wraps the page in the {"result":true,"data":...} envelope that the products route returns.
     */
    static final String PAGE_RESPONSE = "{\"result\":true,\"data\":" + PAGE + "}";

    /**
     * Set by openFromTheEngine and destroyed in close.
     */
    ActivityController<ProductActivity> controller;

    /** The screen closes, so the process goes back to the background for the tests that follow. */
    @After
    public void close() throws Exception {
        // Destroys the screen before stopping the server.
        controller.pause().stop().destroy();
        // Advances the main looper 701 ms so delayed work from the teardown runs before the next
        // test.
        ShadowLooper.idleMainLooper(701, TimeUnit.MILLISECONDS);
        server.shutdown();
    }

    static void idle() {
        // Five rounds of running the main looper and then sleeping 50 ms give work on other
        // threads, such as server replies, time to post back. The final idle runs whatever was
        // posted during the last sleep.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView list(ProductActivity activity) {
        RecyclerView list = activity.productFragment.productListView;
        // At 1080 wide and 20000 tall, every row gets laid out. findViewHolderForAdapterPosition
        // returns null for any row that wasn't laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Lays the list out again on each call, so a holder exists for any row the tests use: 1 for
     * cards, 2 for the intro image, 3 for notices and 4 for settings.
     */
    static RecyclerView.ViewHolder row(ProductActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position);
    }

    /** The product cards (row 1), laid out. */
    static RecyclerView cards(ProductActivity activity) {
        // The cast fails if row 1 isn't a MembershipViewHolder.
        RecyclerView cards = ((MembershipViewHolder) row(activity, 1)).itemList;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 2000);
        return cards;
    }

    /** The product server (membership.market_api_server / api settings point here); null page = it fails. */
    MockWebServer server;
    /**
     * Read by the dispatcher on MockWebServer's threads, hence volatile. A null value makes the
     * products route answer 500.
     */
    volatile String pageBody;
    /** The membership server fails the receipts (restore) when set. */
    volatile boolean receiptsFail;
    /**
     * Filled from the dispatcher's threads while the test thread reads and clears it, hence a
     * concurrent list.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();

    /** The real chain: the engine's membership-page entry starts the screen, whose page comes from the product server. */
    ProductActivity openFromTheEngine(String body) throws Exception {
        // Set before the server starts, so the first products request already sees it.
        pageBody = body;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                // Checked before the products route, so a failing receipt call gets its 500
                // regardless of the products answer.
                if (receiptsFail && request.getPath().contains("register_iapreceipts")) {
                    return new MockResponse().setResponseCode(500);
                }
                if (request.getPath().startsWith("/api/v3/products")) {
                    return pageBody == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(pageBody);
                }
                // Every other path, including receipt registration when it isn't failing, gets
                // success with no owned items.
                return new MockResponse().setBody("{\"result\":true,\"retryable\":false,\"owned_items\":[]}");
            }
        });
        // Port 0 takes any free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        BillingStandIn.reset();
        // The ids match the inapp_id values in the page bodies, so each card finds its price:
        // item1 has a one-time offer of $1.99 (1,990,000 micros), and the subscription has a
        // monthly P1M phase of $4.99.
        BillingStandIn.catalog.put("com.example.item1", new ProductDetails("com.example.item1", BillingClient.ProductType.INAPP, "Item one",
                new ProductDetails.OneTimePurchaseOfferDetails("$1.99", 1_990_000L, "USD"), null));
        BillingStandIn.catalog.put("com.example.all", new ProductDetails("com.example.all", BillingClient.ProductType.SUBS, "All access", null,
                List.of(new ProductDetails.SubscriptionOfferDetails("offer", new ProductDetails.PricingPhases(
                        List.of(new ProductDetails.PricingPhase("$4.99", 4_990_000L, "USD", "P1M")))))));
        MembershipRig.startAgainst(server);
        Cocos2dxActivity engine = MembershipRig.engineScreen().get();
        // The engine's entry asks the engine screen to start the page for a result.
        MembershipProxy.membershipPage();
        ShadowLooper.idleMainLooper();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and the screen is built from it.
        Intent page = Shadows.shadowOf(engine).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(ProductActivity.class, page);
        ProductActivity activity = controller.setup().get();
        // Either outcome ends the wait, so the error test doesn't hang on a list that stays empty.
        MembershipRig.await(() -> activity.productFragment.productListView.getAdapter().getItemCount() > 0
                || activity.productFragment.networkErrorView.getVisibility() == View.VISIBLE);
        // Runs what the load posted, such as the price lookups, before the test reads the rows.
        idle();
        return activity;
    }

    @Test
    public void openShowsTheFiveRowsOfThePageWithTheStorePrices() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        // The one-product page yields five rows in the outer list.
        assertEquals(5, list(activity).getAdapter().getItemCount());
        RecyclerView cards = cards(activity);
        assertEquals(1, cards.getAdapter().getItemCount());
        // The price shown comes from the billing catalog.
        assertEquals("$1.99", ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, activity.productFragment.networkErrorView.getVisibility());
    }

    @Test
    public void aSubscriptionCardShowsItsStorePriceToo() throws Exception {
        // Puts product p2 ahead of PAGE's product list. The substring keeps p1 and everything
        // after it up to PAGE's final brace, which closes data, and the added "}" closes the outer
        // object.
        ProductActivity activity = openFromTheEngine("{\"result\":true,\"data\":{\"products\":["
                + "{\"product_id\":\"p2\",\"title\":\"All access\",\"type\":\"total-subs\",\"seq\":1,\"purchasable\":true,\"inapp\":{\"inapp_id\":\"com.example.all\"}},"
                + PAGE.substring(PAGE.indexOf("{\"product_id\"")) + "}");
        RecyclerView cards = cards(activity);
        // Two cards, with the subscription at position 0 priced from its P1M phase.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("$4.99", ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price)).getText().toString());
        assertEquals("$1.99", ((TextView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void serverErrorShowsTheNetworkErrorView() throws Exception {
        // With a null body the products route answers 500.
        ProductActivity activity = openFromTheEngine(null);
        assertEquals(View.VISIBLE, activity.productFragment.networkErrorView.getVisibility());
        // A failed load leaves the list with no rows at all.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    /**
     * Counts paths that contain part anywhere, query string included.
     */
    static int count(List<String> paths, String part) {
        int n = 0;
        for (String path : paths) {
            if (path.contains(part)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void buyingGoesThroughTheDialogAndTheQuizAndTheUnpaidStoreGrantsNothing() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        // Tapping the first card's background starts the purchase with a confirm dialog.
        cards(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.background).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming leads to the kids-lock quiz dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog quiz = ShadowDialog.getLatestDialog();
        int left = Integer.parseInt(((TextView) quiz.findViewById(R.id.mult_left)).getText().toString());
        int right = Integer.parseInt(((TextView) quiz.findViewById(R.id.mult_right)).getText().toString());
        int[] options = {R.id.option_zero, R.id.option_one, R.id.option_two, R.id.option_three, R.id.option_four,
                R.id.option_five, R.id.option_six, R.id.option_seven, R.id.option_eight, R.id.option_nine};
        // Cleared just before the answer, so only requests after it are counted.
        requests.clear();
        // The quiz shows two numbers, and options[i] is the button for i, so the correct answer is
        // picked by index: 3 and 4 press option_seven. The sum must be 0 to 9 to index the ten
        // buttons.
        quiz.findViewById(options[left + right]).performClick();
        // Waits both for the billing flow to be launched and for loading to end.
        MembershipRig.await(() -> !BillingStandIn.launchedFlows.isEmpty() && Boolean.FALSE.equals(activity.getViewModel().isLoading.getValue()));
        idle();
        // The launched flow carries item1's product details, so the card mapped to the right store
        // id.
        assertEquals("com.example.item1", BillingStandIn.launchedFlows.get(0).getProductDetailsParamsList().get(0).getProductDetails().getProductId());
        // the store's answer is a user cancel: the screen shows nothing, and no receipt goes to the membership server
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(requests, "register_iapreceipts"));
    }

    @Test
    public void restoreFromTheSettingsRowShowsThePendingMessage() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        // Only the restore's own requests are counted.
        requests.clear();
        ((SettingsViewHolder) row(activity, 4)).arrowImage.performClick();
        // The toast marks the end of the restore.
        MembershipRig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exactly one receipt registration per restore.
        assertEquals(1, count(requests, "register_iapreceipts"));
        assertEquals(activity.getString(R.string.msg_restore_pending), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreErrorShowsItsMessage() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        // Set after opening, so the page still loads and only the restore's receipt call gets the
        // 500.
        receiptsFail = true;
        ((SettingsViewHolder) row(activity, 4)).arrowImage.performClick();
        MembershipRig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.membership_product_load_error_i), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupsAndLinksOpenAsRouted() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        ((MembershipViewHolder) row(activity, 1)).titleText.performClick();
        idle();
        // Both popups use the "popup_fragment" tag, so the first must be gone before the second is
        // looked up.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment") instanceof AppVersionPopupFragment);
        ((AppVersionPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("popup_fragment")).dismissNow();
        // Row 2 (the intro image) opens the image slider under the same tag.
        row(activity, 2).itemView.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment") instanceof ImageSliderDialogFragment);
        // every control of the settings row shows what its tap opens
        SettingsViewHolder settings = (SettingsViewHolder) row(activity, 4);
        // Every text control of the settings row must have non-empty text.
        for (View control : new View[] {settings.headerView, settings.titleText, settings.subtitleText, settings.valueText, settings.versionText}) {
            assertTrue(((TextView) control).getText().length() > 0);
        }
        assertNotNull(settings.iconImage.getDrawable());
        assertEquals(activity.getString(R.string.settings_restore), settings.arrowImage.getContentDescription());
        assertEquals(activity.getString(R.string.settings_terms), settings.valueText.getText().toString());
        // a link (terms) opens behind the kids-lock quiz
        settings.valueText.performClick();
        idle();
        // The quiz's mult_left view shows the link waits behind the quiz and isn't opened yet.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mult_left));
    }

    @Test
    public void theCloseButtonsCloseThePopups() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        ((MembershipViewHolder) row(activity, 1)).titleText.performClick();
        idle();
        ((AppVersionPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("popup_fragment")).closeView.performClick();
        idle();
        // A null lookup means the close button removed the popup fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment"));
        row(activity, 2).itemView.performClick();
        idle();
        ((ImageSliderDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup_fragment")).closeBtn.performClick();
        idle();
        // The slider's own close button removes it the same way.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment"));
    }

    @Test
    public void aNoticeRowOpensAndClosesOnItsHeader() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        // The notice list is laid out on its own so its first row has a holder.
        RecyclerView notices = ((NoticeListViewHolder) row(activity, 3)).recyclerView;
        notices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        notices.layout(0, 0, 1080, 2000);
        View notice = notices.findViewHolderForAdapterPosition(0).itemView;
        notice.findViewById(R.id.notice_header).performClick();
        // No idle between the taps: the header toggles the content within the click.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.notice_content).getVisibility());
        notice.findViewById(R.id.notice_header).performClick();
        assertEquals(View.GONE, notice.findViewById(R.id.notice_content).getVisibility());
    }

    @Test
    public void elevenHeaderTapsOpenTheTestScreenAndItsSwitchSetsPreLive() throws Exception {
        ProductActivity activity = openFromTheEngine(PAGE_RESPONSE);
        SettingsViewHolder settings = (SettingsViewHolder) row(activity, 4);
        // Ten taps aren't enough.
        for (int i = 0; i < 10; i++) {
            settings.headerView.performClick();
        }
        idle();
        // The idle first runs anything the ten taps posted, so a null here means nothing opened.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("hidden_fragment"));
        // The eleventh tap opens the test screen.
        settings.headerView.performClick();
        idle();
        Fragment hidden = activity.getSupportFragmentManager().findFragmentByTag("hidden_fragment");
        assertTrue(hidden instanceof PurchaseTestFragment);
        // A row of the test screen's list shows its item; its confirm consumes the owned purchase of that id.
        BillingStandIn.owned.put(BillingClient.ProductType.INAPP, new java.util.ArrayList<>(List.of(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"com.example.item1\",\"purchaseToken\":\"tok1\"}", "sig"))));
        // Its view model's toastMessage reports each confirm's outcome.
        PurchaseViewModel viewModel = ((PurchaseTestFragment) hidden).getViewModel();
        RecyclerView items = ((PurchaseTestFragment) hidden).ncItemListView;
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 2000);
        // Confirms the same row twice and expects the first toast prefix the first time, then the
        // second prefix.
        for (String toast : new String[]{"성공했어용", "삭제실패했어용"}) {
            items.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            // The confirm dialog's message begins with the item's Item(product=...) text.
            assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().startsWith("Item(product=com.example.item1,"));
            shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the view model's message starts with this round's expected prefix.
            MembershipRig.await(() -> String.valueOf(viewModel.toastMessage.getValue()).startsWith(toast));
            // the restore that the confirm runs beside it toasts too, before or after this one
            assertTrue(ShadowToast.showedToast(viewModel.toastMessage.getValue()));
        }
        // Only one token was consumed, even though the row was confirmed twice.
        assertEquals(List.of("tok1"), BillingStandIn.consumed);
        ((SwitchCompat) hidden.requireView().findViewById(R.id.pre_live_switch)).setChecked(true);
        // Switching pre-live on sets the gateway's cached flag and shows the "pre live : ON"
        // toast.
        assertTrue(activity.getViewModel().gateway.getIsCached());
        assertEquals("pre live : ON", ShadowToast.getTextOfLatestToast());
        // Cleared so the count sees only the reset button's requests.
        requests.clear();
        hidden.requireView().findViewById(R.id.owned_item_reset_btn).performClick();
        // The reset button sends one delete_iapreceipts request, and the test ends once that
        // request is seen.
        MembershipRig.await(() -> count(requests, "delete_iapreceipts") == 1);
    }
}

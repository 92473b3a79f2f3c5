package app.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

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
import app.membership.ui.SettingsViewHolder;
import app.membership.ui2.ImageSliderDialogFragment;
import app.membership.ui2.AppVersionPopupFragment;
import app.membership.ui2.PurchaseStatusResolver;
import app.membership.ui2.PurchaseTestFragment;
import base.MembershipViewModelFactory;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

/** The membership product screen (interactive ProductActivity) on the test's own billing gateway. */
@RunWith(AppStartTestRunner.class)
@Config(sdk = 35)
public class ProductScreenTest {
    static final String PAGE = "{\"products\":[{\"product_id\":\"p1\",\"title\":\"Item one\",\"type\":\"nc-item\",\"seq\":1,"
            + "\"purchasable\":true,\"inapp\":{\"inapp_id\":\"com.example.item1\"}}],"
            + "\"notices\":[{\"id\":7,\"title\":\"Notice\",\"description\":\"Text\"}],"
            + "\"introduce_popup\":[{\"image_id\":\"img1\",\"medium\":\"http://127.0.0.1/img1.png\"}]}";

    TestGateway gateway;
    ActivityController<ProductActivity> controller;

    /** The screen closes, so the process goes back to the background for the tests that follow. */
    @After
    public void close() {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(701, TimeUnit.MILLISECONDS);
    }

    ProductActivity open(TestGateway gateway) {
        this.gateway = gateway;
        controller = Robolectric.buildActivity(ProductActivity.class);
        controller.get().viewModelFactory = new MembershipViewModelFactory(gateway, new PurchaseStatusResolver());
        ProductActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    static void idle() {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static RecyclerView.ViewHolder row(ProductActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void openShowsTheFiveRowsOfThePage() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        assertEquals(5, list(activity).getAdapter().getItemCount());
        MembershipViewHolder products = (MembershipViewHolder) row(activity, 1);
        assertEquals(1, products.itemList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.productFragment.networkErrorView.getVisibility());
    }

    @Test
    public void serverErrorShowsTheNetworkErrorView() {
        ProductActivity activity = open(new TestGateway(PAGE, State.ServerError));
        assertEquals(View.VISIBLE, activity.productFragment.networkErrorView.getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void buyingGoesThroughTheDialogAndTheQuizAndShowsTheStoreFailure() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        MembershipViewHolder products = (MembershipViewHolder) row(activity, 1);
        RecyclerView cards = products.itemList;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 2000);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.background).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog quiz = ShadowDialog.getLatestDialog();
        int left = Integer.parseInt(((TextView) quiz.findViewById(R.id.mult_left)).getText().toString());
        int right = Integer.parseInt(((TextView) quiz.findViewById(R.id.mult_right)).getText().toString());
        int[] options = {R.id.option_zero, R.id.option_one, R.id.option_two, R.id.option_three, R.id.option_four,
                R.id.option_five, R.id.option_six, R.id.option_seven, R.id.option_eight, R.id.option_nine};
        quiz.findViewById(options[left + right]).performClick();
        idle();
        assertEquals(1, gateway.getPurchases().size());
        assertEquals("com.example.item1", ((PurchaseRequest.Google.NcItem) gateway.getPurchases().get(0)).getProduct());
        assertEquals(activity.getString(R.string.msg_google_billing_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreFromTheSettingsRowShowsThePendingMessage() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        ((SettingsViewHolder) row(activity, 4)).arrowImage.performClick();
        idle();
        assertEquals(1, gateway.getRestores());
        assertEquals(activity.getString(R.string.msg_restore_pending), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreErrorShowsItsMessage() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        gateway.setFailure(State.ServerError);
        ((SettingsViewHolder) row(activity, 4)).arrowImage.performClick();
        idle();
        assertEquals(activity.getString(R.string.membership_product_load_error_i), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupsAndLinksOpenAsRouted() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        ((MembershipViewHolder) row(activity, 1)).titleText.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment") instanceof AppVersionPopupFragment);
        ((AppVersionPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("popup_fragment")).dismissNow();
        row(activity, 2).itemView.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup_fragment") instanceof ImageSliderDialogFragment);
        // a link (terms) opens behind the kids-lock quiz
        ((SettingsViewHolder) row(activity, 4)).valueText.performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mult_left));
    }

    @Test
    public void elevenHeaderTapsOpenTheTestScreenAndItsSwitchSetsPreLive() {
        ProductActivity activity = open(new TestGateway(PAGE, null));
        SettingsViewHolder settings = (SettingsViewHolder) row(activity, 4);
        for (int i = 0; i < 10; i++) {
            settings.headerView.performClick();
        }
        idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("hidden_fragment"));
        settings.headerView.performClick();
        idle();
        Fragment hidden = activity.getSupportFragmentManager().findFragmentByTag("hidden_fragment");
        assertTrue(hidden instanceof PurchaseTestFragment);
        ((SwitchCompat) hidden.requireView().findViewById(R.id.pre_live_switch)).setChecked(true);
        assertTrue(gateway.getCached());
        assertEquals("pre live : ON", ShadowToast.getTextOfLatestToast());
        hidden.requireView().findViewById(R.id.owned_item_reset_btn).performClick();
        idle();
        assertEquals(1, gateway.getDeletes());
    }
}

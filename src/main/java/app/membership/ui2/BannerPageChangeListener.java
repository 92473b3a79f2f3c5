/*
 * Keeps a banner pager's auto-scroll timer, indicator bullets and exposure logging in step with
 * paging. Scroll-state changes cancel or reschedule the fragment's autoScrollRunnable on the pager
 * view. Each page selection redraws the bullets and logs an exposed_popup event the first time a
 * given image id is shown. The fragment's indicatorArea, imageUrls and exposedImageIds are shared
 * state read here, so the fragment must set the first two before any page is selected or the
 * uninitialized checks throw.
 */
package app.membership.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.R;
import app.auth.AuthManager;
import kotlin.Pair;
import checks.ParamChecks;
import app.pager.PageChangeCallback;
import app.weblog.WebLogger;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

public final class BannerPageChangeListener extends PageChangeCallback {
    public final ImageSliderDialogFragment fragment;
    public final View pager;

    public BannerPageChangeListener(ImageSliderDialogFragment fragment, View pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        View pager = this.pager;
        ImageSliderDialogFragment fragment = this.fragment;
        // State 0 removes any pending run before posting a new one 5000 ms out, so at most one
        // auto-scroll from this listener is queued. State 1 only cancels it, and other states
        // leave the timer alone.
        if (state != 0) {
            if (state == 1) {
                pager.removeCallbacks(fragment.autoScrollRunnable);
            }
        } else {
            PopupTaskRunner autoScrollRunnable = fragment.autoScrollRunnable;
            pager.removeCallbacks(autoScrollRunnable);
            pager.postDelayed(autoScrollRunnable, 5000L);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        ViewGroup indicatorArea = fragment.indicatorArea;
        if (indicatorArea == null) {
            ParamChecks.throwUninitialized("indicatorArea");
            throw null;
        }
        // index counts children in step with childIndex, including non-ImageView children, which
        // are skipped but still advance it. The ImageView whose index equals position gets
        // bullet_on and every other ImageView gets bullet_off; with three bullets and position 1,
        // only the middle one is lit.
        int index = 0;
        int childIndex = 0;
        while (childIndex < indicatorArea.getChildCount()) {
            int nextChildIndex = childIndex + 1;
            View child = indicatorArea.getChildAt(childIndex);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            int nextIndex = index + 1;
            // Guards the counter against wrapping past Integer.MAX_VALUE into negative values.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            if (child instanceof ImageView) {
                int bullet = index == position ? R.drawable.bullet_on : R.drawable.bullet_off;
                ((ImageView) child).setImageResource(bullet);
            }
            childIndex = nextChildIndex;
            index = nextIndex;
        }
        List imageUrls = fragment.imageUrls;
        if (imageUrls == null) {
            ParamChecks.throwUninitialized("imageUrls");
            throw null;
        }
        // position indexes imageUrls directly, so the list must hold an entry for every page
        // position; a shorter list makes get throw.
        String imageId = ((ImageUrl) imageUrls.get(position)).getImageId();
        // exposedImageIds works as a seen-set: swiping back to an image already shown logs
        // nothing, so each image id is logged at most once while the set lives.
        if (!fragment.exposedImageIds.contains(imageId)) {
            fragment.exposedImageIds.add(imageId);
            WebLogger logger = WebLogger.INSTANCE;
            AuthManager instance = AuthManager.instance;
            Long userId = AuthManager.userId;
            Pair signIn = new Pair("signin", userId);
            Object purchased = ((PurchaseViewModel) fragment.viewModel.getValue()).purchased.d();
            Pair purchasedPair = new Pair("purchased", purchased);
            Object subscribed = ((PurchaseViewModel) fragment.viewModel.getValue()).subscribed.d();
            logger.logEventPairs("exposed_popup", signIn, purchasedPair, new Pair("subscribed", subscribed), new Pair("popup", "mem_itr_pop"),
                    new Pair("image_id", imageId));
        }
    }
}

/*
 * Shows a dialog with a ViewPager2 slider of images, dot indicators and a close button. w parses
 * the imageUrls argument from JSON and builds the adapter, and x inflates and binds the views. G
 * then logs an entry click, adds one dot per image, registers a BannerPageChangeListener and
 * schedules the first auto-advance. C attaches the adapter to the pager. An empty image list
 * closes the dialog immediately.
 */
package app.membership.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

import app.dialog2.ActionClickListener;
import app.auth.AuthManager;
import app.holder.ViewHolderUtils;
import app.membership.ui.ImageSliderAdapter;
import app.weblog.WebLogger;
import checks.ParamChecks;

public final class ImageSliderDialogFragment extends androidx.fragment.app.k_2 {
    public ViewPager2 viewPager;
    public LinearLayout indicatorArea;
    public ImageView closeBtn;
    public ImageSliderAdapter imageSliderAdapter;
    public List<ImageUrl> imageUrls;
    public final androidx.lifecycle.ViewModelLazy viewModelLazy;
    /**
     * Refers to the same ViewModelLazy as viewModelLazy.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel;
    /**
     * Refers to the same runnable as autoSlideTask.
     */
    public final PopupTaskRunner autoScrollRunnable;
    /**
     * Refers to the same LinkedHashSet as pageChangeListeners.
     */
    public final LinkedHashSet exposedImageIds;

    public final PopupTaskRunner autoSlideTask;
    public final LinkedHashSet pageChangeListeners;


    public ImageSliderDialogFragment() {
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PurchaseViewModel.class);

        ActivityViewModelSource storeSource = new ActivityViewModelSource(this, 0);
        ActivityViewModelSource extrasSource = new ActivityViewModelSource(this, 1);
        ActivityViewModelSource factorySource = new ActivityViewModelSource(this, 2);
        this.viewModelLazy = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeSource, factorySource, extrasSource);

        // Kind 0 advances viewPager by one page and wraps around. With 3 pages, current item 2
        // moves to (2 + 1) % 3 = 0. With no adapter or zero items, it does nothing.
        this.autoSlideTask = new PopupTaskRunner(this, 0);
        this.pageChangeListeners = new LinkedHashSet<>();
        this.viewModel = this.viewModelLazy;
        this.autoScrollRunnable = this.autoSlideTask;
        this.exposedImageIds = this.pageChangeListeners;
    }

    @Override
    public final void C() {
        R = true;
        ViewPager2 pager = this.viewPager;
        if (pager == null) {
            ParamChecks.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        } else {
            ImageSliderAdapter adapter = this.imageSliderAdapter;
            if (adapter == null) {
                ParamChecks.throwUninitializedPropertyAccessException("imageSliderAdapter");
                throw null;
            } else {
                // Requires viewPager from x and imageSliderAdapter from w; either one missing
                // throws UninitializedPropertyAccessException.
                pager.setAdapter(adapter);
            }
        }
    }

    @Override
    public final void G(View view) {
        ParamChecks.checkNotNullParameter("view", view);
        WebLogger weblog = WebLogger.INSTANCE;
        kotlin.Pair signin = new kotlin.Pair("signin", AuthManager.userId);
        kotlin.Pair purchased = new kotlin.Pair("purchased", ((PurchaseViewModel) viewModelLazy.getValue()).purchased.d());
        kotlin.Pair subscribed = new kotlin.Pair("subscribed", ((PurchaseViewModel) viewModelLazy.getValue()).subscribed.d());
        // mem_itr_pop_ent marks this slider popup's entry in the click_btn log.
        kotlin.Pair btn = new kotlin.Pair("btn", "mem_itr_pop_ent");

        weblog.logEvent("click_btn", signin, purchased, subscribed, btn);
        ImageView closeButton = this.closeBtn;
        if (closeButton == null) {
            ParamChecks.throwUninitializedPropertyAccessException("closeBtn");
            throw null;
        } else {
            closeButton.setOnClickListener(new ActionClickListener(this, 4));

            List<ImageUrl> imageurls = this.imageUrls;
            if (imageurls == null) {
                ParamChecks.throwUninitializedPropertyAccessException("imageUrls");
                throw null;
            }

            // An empty list dismisses the dialog through Q(false, false), with no dots and no
            // auto-advance.
            if (imageurls.isEmpty()) {
                this.Q(false, false);
            } else {
                imageurls = this.imageUrls;
                if (imageurls == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("imageUrls");
                    throw null;
                }

                // one dot per slide image
                for (ImageUrl url : imageurls) {
                    LinearLayout indicator = this.indicatorArea;
                    if (indicator == null) {
                        ParamChecks.throwUninitializedPropertyAccessException("indicatorArea");
                        throw null;
                    }

                    Context theContext = this.j();

                    ImageView dotIndicator = new ImageView(theContext);

                    // -2 is WRAP_CONTENT in both directions. Each margin is 6 dp converted to
                    // pixels, so density 2.0 gives 12 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    Resources res = dotIndicator.getResources();
                    params.setMarginStart((int) (6.0F * res.getDisplayMetrics().density));
                    res = dotIndicator.getResources();
                    params.setMarginEnd((int) (6.0F * res.getDisplayMetrics().density));
                    dotIndicator.setLayoutParams((android.view.ViewGroup.LayoutParams) params);

                    // Every dot starts as bullet_off.
                    dotIndicator.setImageResource(kr.co.sysavan.tracingworld.R.drawable.bullet_off);
                    indicator.addView((View) dotIndicator);
                }

                ViewPager2 pager = this.viewPager;
                if (pager == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                } else {
                    pager.registerOnPageChangeCallback(new BannerPageChangeListener(this, view));
                    // Removing before posting leaves at most one pending auto-advance on this
                    // view, even if G runs again.
                    view.removeCallbacks(this.autoSlideTask);
                    // The first advance runs 5000 ms later on the view's thread.
                    view.postDelayed(this.autoSlideTask, 5000L);
                }
            }
        }
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        this.S();
        // Parse the ImageUrlList from JSON
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.reflect.TypeToken type = new ImageUrlListType();

        BaseBundle args = this.u;
        // With no arguments bundle, this throws IllegalStateException naming the fragment instead
        // of leaving imageUrls unset.
        if (args != null) {
            String data = args.getString("imageUrls");
            // The TypeToken subclass preserves List<ImageUrl> at runtime. A missing imageUrls
            // string makes fromJson return null, which the check then rejects.
            Object parsed = gson.fromJson(data, type.getType());
            ParamChecks.checkNotNullExpressionValue("fromJson(...)", parsed);
            List<ImageUrl> imageUrlList = (List<ImageUrl>) parsed;

            this.imageUrls = imageUrlList;

            // The adapter gets this same list, so the dot count in G matches the adapter's page
            // count.
            this.imageSliderAdapter = new ImageSliderAdapter(imageUrlList, this);
        } else {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container) {
        ParamChecks.checkNotNullParameter("inflater", inflater);
        View root = inflater.inflate(kr.co.sysavan.tracingworld.R.layout.dialog_image_slider, container, false);

        View found = root.findViewById(kr.co.sysavan.tracingworld.R.id.view_pager);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", found);
        this.viewPager = (ViewPager2) found;
        found = root.findViewById(kr.co.sysavan.tracingworld.R.id.indicator_area);

        ParamChecks.checkNotNullExpressionValue("findViewById(...)", found);
        this.indicatorArea = (LinearLayout) found;
        found = root.findViewById(kr.co.sysavan.tracingworld.R.id.slider_close);

        ParamChecks.checkNotNullExpressionValue("findViewById(...)", found);
        this.closeBtn = (ImageView) found;
        ViewHolderUtils.setTouchTarget(this.closeBtn, 20);
        return root;
    }

}

/*
 * Shows a login prompt as a dialog built from dialog_login_prompt, with one image and two buttons.
 * The constructor wires a ViewModelLazy to the hosting activity, so the PurchaseViewModel read
 * here is the activity's instance. The inSubscriptionFlow flag, fixed at construction, picks both
 * the logged source_action and which header image is loaded. x inflates the layout and stores the
 * views. G then logs an exposure event and loads the image into popupView, so it relies on
 * popupView having been set by x.
 */
package app.membership.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.weblog.WebLogger;
import app.auth.AuthManager;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.pinkfongid.membership.data.LoginPromptImageHeader;

public final class LoginPromptDialogFragment extends androidx.fragment.app.k_2 {

    /**
     * Created lazily on the first getViewModel call. The producers are passed in ViewModelLazy's
     * store, factory, extras order, which is why the kinds read 0, 2, 1.
     */
    public final androidx.lifecycle.ViewModelLazy viewModel;
    public ImageView popupView;
    public View buttonLeft;
    public View buttonRight;
    /**
     * True selects the login image and the "in_sub" source action; false selects the buy image and
     * "aft_pay".
     */
    public final boolean inSubscriptionFlow;

    public LoginPromptDialogFragment(boolean inSubscriptionFlow) {
        this.inSubscriptionFlow = inSubscriptionFlow;
        kotlin.reflect.KClass kClassRef = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PurchaseViewModel.class);
        this.viewModel = new androidx.lifecycle.ViewModelLazy(
            kClassRef,
            new ActivityViewModelSource2(this, 0),
            new ActivityViewModelSource2(this, 2),
            new ActivityViewModelSource2(this, 1)
        );
    }

    public final PurchaseViewModel getViewModel() {
        // The first call resolves the view model through the activity's store, so the fragment
        // must be attached by then; later calls return the same instance.
        return (PurchaseViewModel)viewModel.getValue();
    }

    @Override
    public final void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        S();
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the view is returned for the caller to attach and is not added
        // to container here.
        View rootView = inflater.inflate(kr.co.sysavan.tracingworld.R.layout.dialog_login_prompt, container, false);
        View popupImage = rootView.findViewById(kr.co.sysavan.tracingworld.R.id.popup_image);
        // Each checkNotNullExpressionValue throws if the layout lacks that id, so a renamed id
        // fails here, at inflation.
        Intrinsics.checkNotNullExpressionValue(popupImage, "findViewById(...)");
        this.popupView = (ImageView)popupImage;

        View buttonLeft = rootView.findViewById(kr.co.sysavan.tracingworld.R.id.popup_button_left);
        Intrinsics.checkNotNullExpressionValue(buttonLeft, "findViewById(...)");
        this.buttonLeft = buttonLeft;

        View buttonRight = rootView.findViewById(kr.co.sysavan.tracingworld.R.id.popup_button_right);
        Intrinsics.checkNotNullExpressionValue(buttonRight, "findViewById(...)");
        this.buttonRight = buttonRight;

        View buttonL = this.buttonLeft;
        if (buttonL != null) {
            // Listener kind 0 goes on the left button and kind 1 on the right; PopupClickListener
            // decides what each one does.
            buttonL.setOnClickListener(new PopupClickListener(this, 0));
            View buttonR = this.buttonRight;
            if (buttonR != null) {
                buttonR.setOnClickListener(new PopupClickListener(this, 1));
                Dialog dialog = this.t0;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Transparent window background so only the popup layout is visible
                        ColorDrawable drawable = new ColorDrawable(0);
                        window.setBackgroundDrawable(drawable);
                    }
                }

                return rootView;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("buttonLeft");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("buttonRight");
        throw null;
    }

    @Override
    public final void G(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Exposure is logged each time the view is created, before any image loads. "signin"
        // carries AuthManager.userId, and the purchased and subscribed values are
        // whatever the view model holds at this moment.
        WebLogger.INSTANCE.logEvent("exposed_popup", new kotlin.Pair("signin", AuthManager.userId), new kotlin.Pair("purchased", getViewModel().purchasedItems.d()), new kotlin.Pair("subscribed", getViewModel().subscribedItems.d()), new kotlin.Pair("popup", "mem_sig_pop"), new kotlin.Pair("source_action", inSubscriptionFlow ? "in_sub" : "aft_pay"));
        // A missing header or a missing image URL leaves url null, and the load below is skipped,
        // so popupView keeps whatever the layout put there.
        String url;
        if (this.inSubscriptionFlow) {
            LoginPromptImageHeader header = (LoginPromptImageHeader) getViewModel().loginPromptHeader.d();
            if (header != null) {
                ImageUrl imageUrl = header.getLoginImageUrl();
                url = imageUrl != null ? imageUrl.getMedium() : null;
            } else {
                url = null;
            }
        } else {
            LoginPromptImageHeader header = (LoginPromptImageHeader) getViewModel().loginPromptHeader.d();
            if (header != null) {
                ImageUrl imageUrl = header.getBuyImageUrl();
                url = imageUrl != null ? imageUrl.getMedium() : null;
            } else {
                url = null;
            }
        }

        // The Glide builder is given the URL, then the placeholder and error drawables, and is
        // aimed at popupView. popupView must already have been set by x, or the exception below is
        // thrown.
        if (url != null) {
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();
            com.bumptech.glide.o_2 manager = com.bumptech.glide.b_2.c(activity).c(activity);

            com.bumptech.glide.m_2 manager2 = new com.bumptech.glide.m_2(manager.p, manager, Drawable.class, manager.q);
            com.bumptech.glide.m_2 builder = manager2.B(url);
            builder = (com.bumptech.glide.m_2)builder.m(kr.co.sysavan.tracingworld.R.drawable.popup_image_placeholder);
            com.bumptech.glide.m_2 builder1 = (com.bumptech.glide.m_2)builder.i(kr.co.sysavan.tracingworld.R.drawable.popup_image_error);
            ImageView target;
            if ((target = this.popupView) != null) {
                builder1.z(target);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("popupView");
                throw null;
            }
        }

    }
}

/*
 * Shows a dialog holding one popup image and a close button. The constructor sets up an
 * activity-scoped PurchaseViewModel that is created lazily. x inflates the layout and stores the
 * views. G then logs an entry click and loads the drawable resource into popupView, so x must run
 * before G. The image request keys its cache on the app version and night mode.
 */
package app.membership.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.auth.AuthManager;
import app.dialog2.ActionClickListener;
import app.weblog.WebLogger;
import kotlin.jvm.functions.Function0;
import checks.ParamChecks;

public final class AppVersionPopupFragment extends androidx.fragment.app.k_2 {
    /**
     * A value of 0 or less skips the image load, leaving popupView as the layout defines it.
     */
    public final int layoutResId;

    public final Function0 listener;

    /**
     * Resolved on the first getValue(), through FragmentViewModelSource instances that read from
     * the activity.
     */
    public final androidx.lifecycle.ViewModelLazy viewModelLazy;

    public ImageView popupView;

    public View closeView;

    public AppVersionPopupFragment(int layoutResId, Function0 listener) {
        this.layoutResId = layoutResId;
        this.listener = listener;

        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PurchaseViewModel.class);

        FragmentViewModelSource storeSource = new FragmentViewModelSource(this, 0);
        FragmentViewModelSource extrasSource = new FragmentViewModelSource(this, 1);
        FragmentViewModelSource factorySource = new FragmentViewModelSource(this, 2);

        // ViewModelLazy takes store, factory and extras in that order, so the sources go in as
        // kinds 0, 2 and 1.
        this.viewModelLazy = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeSource, factorySource, extrasSource);
    }

    @Override
    public final void G(View view) {
        ParamChecks.checkNotNullParameter("view", view);
        WebLogger weblog = WebLogger.INSTANCE;

        kotlin.Pair signin = new kotlin.Pair("signin", AuthManager.userId);
        // The first getValue() here creates the view model if it does not exist yet. The purchased
        // and subscribed values are read from its LiveData at click time and may be null.
        kotlin.Pair purchased = new kotlin.Pair("purchased", ((PurchaseViewModel) viewModelLazy.getValue()).purchased.d());
        kotlin.Pair subscribed = new kotlin.Pair("subscribed", ((PurchaseViewModel) viewModelLazy.getValue()).subscribed.d());

        kotlin.Pair btn = new kotlin.Pair("btn", "mem_com_pop_ent");

        weblog.logEvent("click_btn", signin, purchased, subscribed, btn);

        final int resId = this.layoutResId;
        if (resId > 0) {
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();

            com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.c(activity).c(activity);

            Integer resource = resId;
            requestManager.getClass();
            // Builds a Drawable request for the resource id.
            com.bumptech.glide.m_2 builder = new com.bumptech.glide.m_2(requestManager.p, requestManager, Drawable.class, requestManager.q);

            com.bumptech.glide.m_2 loaded = builder.B(resource);

            Context context = builder.G;
            String packageName = context.getPackageName();
            // A process-wide map holds one version signature per package. Keying cached images on
            // the version code means a new app version will not reuse images cached under the same
            // resource id.
            ConcurrentHashMap signatures = s1.b_2.a;

            X0.f_2 signature = (X0.f_2) signatures.get(packageName);

            // cache one version signature per package
            if (signature == null) {
                PackageInfo packageInfo = null;

                try {
                    PackageManager packageManager = context.getPackageManager();
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), (Throwable) e);
                }

                String versionData;
                if (packageInfo != null) {
                    versionData = String.valueOf(packageInfo.versionCode);
                } else {
                    // Without package info, a random UUID becomes the key. Cached entries then
                    // match only for the rest of this process.
                    versionData = UUID.randomUUID().toString();
                }

                X0.f_2 newSig = new s1.d_2(versionData);
                // putIfAbsent settles a race: if another thread stored a signature first, that one
                // is used, so every caller shares one key.
                X0.f_2 previousSignature = (X0.f_2) signatures.putIfAbsent(packageName, newSig);

                signature = newSig;
                if (previousSignature != null) {
                    signature = previousSignature;
                }
            }


            // Masking with 48 keeps only the night-mode bits, so day and night renderings are
            // cached apart. For example, uiMode 0x21 gives 0x20.
            int nightMode = context.getResources().getConfiguration().uiMode & 48;

            s1.a_2 finalSignature = new s1.a_2(nightMode, signature);
            p1.e_2 options = new p1.e_2();

            options = (p1.e_2) options.q(finalSignature);

            com.bumptech.glide.m_2 withOptions = loaded.b(options);

            // The placeholder shows while the image loads; the error drawable replaces it if
            // loading fails.
            com.bumptech.glide.m_2 withPlaceholder = (com.bumptech.glide.m_2) withOptions.m(kr.co.sysavan.tracingworld.R.drawable.popup_image_placeholder);

            com.bumptech.glide.m_2 request = (com.bumptech.glide.m_2) withPlaceholder.i(kr.co.sysavan.tracingworld.R.drawable.popup_image_error_version);

            ImageView target = this.popupView;
            // popupView is assigned in x. Getting here before x ran throws
            // UninitializedPropertyAccessException.
            if (target == null) {
                ParamChecks.throwUninitializedPropertyAccessException("popupView");
                throw null;
            } else {
                request.z(target);
            }
        }
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        this.S();
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container) {
        ParamChecks.checkNotNullParameter("inflater", inflater);
        View root = inflater.inflate(kr.co.sysavan.tracingworld.R.layout.dialog_version_popup, container, false);

        String message = "findViewById(...)";
        View popup = root.findViewById(kr.co.sysavan.tracingworld.R.id.popup_image);

        ParamChecks.checkNotNullExpressionValue(message, popup);
        this.popupView = (ImageView) popup;
        View close = root.findViewById(kr.co.sysavan.tracingworld.R.id.popup_close);

        ParamChecks.checkNotNullExpressionValue(message, close);
        this.closeView = close;
        // The close click is handled by ActionClickListener kind 5, with this fragment as its
        // owner.
        close.setOnClickListener(new ActionClickListener(this, 5));
        Dialog dialog = this.t0;

        // When a dialog exists, its window gets a fully transparent background, so only the
        // inflated layout is visible.
        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable((Drawable) (new ColorDrawable(0)));
            }
        }

        return root;
    }
}

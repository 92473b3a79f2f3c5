/*
 * Holds a purchase header row: the banner callback and the banner_container layout, looked up once
 * in the constructor.
 */
package app.membership.ui;

import kr.co.sysavan.tracingworld.R;

import android.view.View;
import android.widget.LinearLayout;

import app.membership.ui2.FragmentActionCallback;
import checks.ParamChecks;

import recycler.BaseViewHolder;

public final class PurchaseHeaderViewHolder extends BaseViewHolder {
    public final FragmentActionCallback onClickBanner;
    public final LinearLayout bannerContainer;

    public PurchaseHeaderViewHolder(View view, FragmentActionCallback onClickBanner) {
        super(view);
        ParamChecks.checkNotNull("onClickBanner", onClickBanner);
        this.onClickBanner = onClickBanner;
        // findViewById returns null if the view has no banner_container descendant.
        this.bannerContainer = view.findViewById(R.id.banner_container);
    }
}

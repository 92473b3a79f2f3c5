/*
 * Pairs one banner ImageView with its owning dialog fragment, so LoadBannerImageJob can bind an
 * image load to that fragment; the fragment must be non-null.
 */
package app.membership.ui2;

import android.widget.ImageView;

import checks.ParamChecks;
import recycler.BaseViewHolder;

public final class BannerViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final ImageSliderDialogFragment fragment;

    public BannerViewHolder(ImageView imageView, ImageSliderDialogFragment fragment) {
        super(imageView);
        ParamChecks.requireNonNullParam("fragment", fragment);
        this.imageView = imageView;
        this.fragment = fragment;
    }
}

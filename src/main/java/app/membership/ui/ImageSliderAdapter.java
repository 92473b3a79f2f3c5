/*
 * Feeds the banner slider one full-size ImageView page per image URL. Each bound page loads that
 * URL's medium image through Glide, tied to the dialog fragment's lifecycle.
 */
package app.membership.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.R;
import app.membership.ui2.BannerViewHolder;
import app.membership.ui2.ImageSliderDialogFragment;
import com.bumptech.glide.Glide;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;

/** The banner slider's pages: one image per URL, loaded with Glide (medium size). */
public final class ImageSliderAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    public final List<ImageUrl> imageUrls;
    public final ImageSliderDialogFragment fragment;

    public ImageSliderAdapter(List<ImageUrl> imageUrls, ImageSliderDialogFragment fragment) {
        this.imageUrls = imageUrls;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // One page per URL, so an empty list shows no pages.
        return imageUrls.size();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole image visible inside the page without cropping it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerViewHolder(imageView, fragment);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The placeholder shows while the image loads, and the error drawable shows if the load
        // fails. Loading into a recycled holder's view replaces that view's earlier request.
        Glide.with(fragment).load(imageUrls.get(position).getMedium())
                .placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_error).into(holder.imageView);
    }
}

/*
 * Holds a row's root view and its ImageView with the imgItem id. MessageSection creates one for
 * each item row and sets its image when binding.
 */
package app.permission.ui;

import android.view.View;
import android.widget.ImageView;

import checks.ParamChecks;
import recycler.BaseViewHolder;

public final class ImageViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final View rootView;

    public ImageViewHolder(View view) {
        super(view);
        this.rootView = view;
        View findViewById = view.findViewById(R.id.imgItem);
        // A row layout without imgItem fails here when the holder is built, before any bind.
        ParamChecks.checkExpressionNotNull("rootView.findViewById(R.id.imgItem)", findViewById);
        this.imageView = (ImageView) findViewById;
    }
}

/*
 * Header holder for MessageSection that keeps the ivTitle ImageView so the section can set its
 * icon when binding.
 */
package app.permission.ui;

import android.view.View;
import android.widget.ImageView;

import checks.ParamChecks;
import recycler.BaseViewHolder;

public final class TitleViewHolder extends BaseViewHolder {
    public final ImageView titleImage;

    public TitleViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ivTitle);
        // A header layout without ivTitle fails here, when the holder is built.
        ParamChecks.checkExpressionNotNull("view.findViewById(R.id.ivTitle)", findViewById);
        this.titleImage = (ImageView) findViewById;
    }
}

package app.membership.ui;

import android.graphics.Color;
import android.view.View;

import app.R;
import recycler.BaseViewHolder;

/** A notice row: the header opens and closes the content. */
public final class ExpandableHolder extends BaseViewHolder {
    public final View headerView;
    public final View contentView;
    public final View arrowView;

    public ExpandableHolder(View view) {
        super(view);
        this.headerView = view.findViewById(R.id.notice_header);
        this.contentView = view.findViewById(R.id.notice_content);
        this.arrowView = view.findViewById(R.id.notice_arrow);
    }

    public void toggle() {
        boolean open = contentView.getVisibility() != View.VISIBLE;
        headerView.setBackgroundColor(Color.parseColor(open ? "#FAFAFA" : "#FFFFFF"));
        contentView.setVisibility(open ? View.VISIBLE : View.GONE);
        arrowView.animate().setDuration(200L).rotation(open ? 180.0f : 0.0f);
    }
}

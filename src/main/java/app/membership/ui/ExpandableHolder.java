/*
 * Holds a notice row's header, content and arrow views, looked up once per inflated row so that
 * binding does not search again.
 */
package app.membership.ui;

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
        // NoticeAdapter casts this view to TextView to set the description.
        this.contentView = view.findViewById(R.id.notice_content);
        this.arrowView = view.findViewById(R.id.notice_arrow);
    }
}

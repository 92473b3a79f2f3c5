/*
 * Holder for the notice row with no fields of its own; SectionItem creates it for view type 0 and
 * binds nothing to it.
 */
package app.permission.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class NoticeViewHolder extends BaseViewHolder {
    public NoticeViewHolder(View view) {
        super(view);
    }
}

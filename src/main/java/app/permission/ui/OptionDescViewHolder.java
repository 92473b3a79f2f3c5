/*
 * Holder for the optional-permission description row with no fields of its own; SectionItem
 * creates it for any view type other than 0.
 */
package app.permission.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class OptionDescViewHolder extends BaseViewHolder {
    public OptionDescViewHolder(View view) {
        super(view);
    }
}

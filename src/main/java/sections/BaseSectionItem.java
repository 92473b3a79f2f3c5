package sections;

import android.view.View;

import recycler.BaseViewHolder;

// One section of a SectionAdapter: an optional header row, getItemCount() item rows, an optional footer row.
public abstract class BaseSectionItem {
    public final ItemLayout layout;

    public BaseSectionItem(ItemLayout layout) {
        this.layout = layout;
    }

    public abstract int getItemCount();

    public abstract BaseViewHolder createItemViewHolder(View view);

    public abstract void bindItemViewHolder(BaseViewHolder viewHolder, int position);

    public BaseViewHolder createHeaderViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public void bindHeaderViewHolder(BaseViewHolder viewHolder) {
    }

    public BaseViewHolder createFooterViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public void bindFooterViewHolder(BaseViewHolder viewHolder) {
    }

    /** Rows of the section, header and footer included. */
    final int getRowCount() {
        return (layout.headerResId != 0 ? 1 : 0) + getItemCount() + (layout.footerResId != 0 ? 1 : 0);
    }
}

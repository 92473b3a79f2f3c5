package app.membership.ui;

import android.view.View;

import app.membership.entries.EntryItem;
import app.membership.entries.EntryViewHolder;
import app.membership.ui2.ProductViewHolder;
import app.membership.ui2.PurchaseItem;
import checks.ParamChecks;
import recycler.BaseViewHolder;

/**
 * One listener class serves three row kinds. The holder and item must match the type given at
 * construction, or the casts in onClick throw ClassCastException.
 */
public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final BaseViewHolder holder;
    public final Object item;

    public ItemClickListener(BaseViewHolder holder, Object item, int type) {
        this.type = type;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The type selects which holder and item class this listener was created for.
        switch (this.type) {
            // Type 0 needs a SettingsFragment as holder and a ListItem as item. Both are
            // null-checked before the callback runs.
            case 0:
                SettingsFragment fragment = (SettingsFragment) this.holder;
                ParamChecks.checkNotNull("this$0", fragment);
                ListItem item = (ListItem) this.item;
                ParamChecks.checkNotNull("$item", item);
                fragment.onClickItem.invoke(item);
                break;
            // Type 1 casts without null checks, so a null holder fails when onClickListener is
            // read.
            case 1:
                ProductViewHolder vh = (ProductViewHolder) this.holder;
                PurchaseItem purchaseItem = (PurchaseItem)this.item;
                vh.onClickListener.invoke(purchaseItem);
                break;
            // Every type other than 0 and 1 takes this branch.
            default:
                EntryViewHolder entryHolder = (EntryViewHolder) this.holder;
                EntryItem entryItem = (EntryItem) this.item;
                entryHolder.onClickListener.invoke(entryItem);
                throw null;
        }
    }
}

package app.membership.ui;

import android.view.View;

import app.membership.ui2.ProductViewHolder;
import app.membership.ui2.PurchaseItem;
import recycler.BaseViewHolder;

/**
 * One listener class serves three row kinds. The holder and item must match the type given at
 * construction, or the casts in onClick throw ClassCastException.
 * Type 1 (the hidden test screen's rows) is built; the branches of type 0 and the default wait in
 * pending/app/membership/ui/ItemClickListener.2.java.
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
            // Type 1 casts without null checks, so a null holder fails when onClickListener is
            // read.
            case 1:
                ProductViewHolder vh = (ProductViewHolder) this.holder;
                PurchaseItem purchaseItem = (PurchaseItem)this.item;
                vh.onClickListener.invoke(purchaseItem);
                break;
        }
    }
}

/*
 * Holds the views and callbacks of a membership product row: a purchase handler, a differences
 * callback, the product_buttons list, the product_splitter text and a ProductAdapter.
 */
package app.membership.ui;

import kr.co.sysavan.tracingworld.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.membership.ui2.FragmentActionCallback;
import app.membership.ui2.ProductPurchaseHandler;
import app.purchase.PurchaseListener;
import checks.ParamChecks;

import recycler.BaseViewHolder;

public final class MembershipViewHolder extends BaseViewHolder {
    public final ProductPurchaseHandler onClickPurchase;
    public final FragmentActionCallback onClickItemAboutDifferences;
    public final RecyclerView itemList;
    public final ProductAdapter adapter;
    public final TextView titleText;

    public MembershipViewHolder(View view, ProductPurchaseHandler onClickPurchase, FragmentActionCallback onClickItemAboutDifferences) {
        super(view);
        // Both callbacks are checked and assigned before the adapter is built, so they are set
        // when this holder is handed to the PurchaseListener.
        ParamChecks.checkNotNull("onClickPurchase", onClickPurchase);
        ParamChecks.checkNotNull("onClickItemAboutDifferences", onClickItemAboutDifferences);
        this.onClickPurchase = onClickPurchase;
        this.onClickItemAboutDifferences = onClickItemAboutDifferences;
        // findViewById returns null when the layout lacks these ids.
        this.itemList = view.findViewById(R.id.product_buttons);
        this.adapter = new ProductAdapter(new PurchaseListener(this, 7));
        this.titleText = view.findViewById(R.id.product_splitter);
    }
}

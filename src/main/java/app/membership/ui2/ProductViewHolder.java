/*
 * Holds one product row view, the click callback it was given and the two text views found by the
 * ids product and purchase_token. onClick must be non-null, while either text view is null if the
 * layout lacks its id.
 */
package app.membership.ui2;

import android.view.View;
import android.widget.TextView;

import app.R;
import app.callbacks.ClickCallback;
import checks.ParamChecks;
import recycler.BaseViewHolder;

public final class ProductViewHolder extends BaseViewHolder {
    public final View itemView;
    public final ClickCallback onClickListener;
    public final TextView titleView;
    public final TextView subtitleView;

    public ProductViewHolder(View view, ClickCallback onClick) {
        super(view);
        ParamChecks.requireNonNullParam("onClick", onClick);
        this.itemView = view;
        this.onClickListener = onClick;
        this.titleView = (TextView) view.findViewById(R.id.product);
        this.subtitleView = (TextView) view.findViewById(R.id.purchase_token);
    }
}

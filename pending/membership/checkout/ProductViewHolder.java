/*
 * Row holder for one product list entry. It keeps the row view, its click handler and the title
 * text view that it finds by R.id.tv_title at construction.
 */
package membership.checkout;

import android.view.View;
import android.widget.TextView;

import o0.Y;

public final class ProductViewHolder extends Y {
    public final View itemView;
    public final ItemClickHandler onClick;
    public final TextView titleView;

    public ProductViewHolder(View view, ItemClickHandler itemClickHandler) {
        super(view);
        u5.h.f("onClick", itemClickHandler);
        this.itemView = view;
        this.onClick = itemClickHandler;
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
    }
}

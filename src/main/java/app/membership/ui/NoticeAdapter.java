/*
 * Lists items in one of two modes, fixed by the constructor. With a notice callback it shows
 * expandable notice rows; with a ClickCallback it shows purchase-test rows. onClickItem being
 * non-null decides which holder type is created, and binding follows the holder type. So items
 * must contain only Notice objects in the first mode and only PurchaseItem objects in the second,
 * or the casts fail. Callers fill items directly and then report the change through the Notifier.
 */
package app.membership.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.R;
import app.callbacks.ClickCallback;
import app.dialog2.ActionClickListener;
import app.membership.ui2.ProductViewHolder;
import app.membership.ui2.PurchaseItem;
import kotlin.jvm.functions.Function1;
import kr.co.sysavan.pinkfongid.membership.data.Notice;

/**
 * Two lists: the notices of the product page (expandable rows; a click reports the notice id),
 * and the hidden test screen's purchasable items (built with the byte marker).
 */
public final class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Object> items = new ArrayList<>();
    public final Function1 onClickNotice;
    public final ClickCallback onClickItem;
    /**
     * Creates the nested Notifier, which is bound to this adapter.
     */
    public final Notifier a = new Notifier();

    public NoticeAdapter(Function1 onClickNotice) {
        this.onClickNotice = onClickNotice;
        this.onClickItem = null;
    }

    /**
     * The byte only selects this constructor; its value is never read.
     */
    public NoticeAdapter(ClickCallback onClickItem, byte marker) {
        this.onClickNotice = null;
        this.onClickItem = onClickItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the mode check: only the second constructor sets onClickItem.
        if (onClickItem != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_test, parent, false);
            return new ProductViewHolder(view, onClickItem);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new ExpandableHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A test-mode row shows the product as its title and the purchase token as its subtitle.
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder row = (ProductViewHolder) holder;
            PurchaseItem purchaseItem = (PurchaseItem) item;
            row.titleView.setText(purchaseItem.product);
            row.subtitleView.setText(purchaseItem.purchaseToken);
            row.itemView.setOnClickListener(new ItemClickListener(row, purchaseItem, 1));
            return;
        }
        ExpandableHolder row = (ExpandableHolder) holder;
        Notice notice = (Notice) item;
        ((TextView) row.headerView.findViewById(R.id.notice_title)).setText(notice.getTitle());
        ((TextView) row.contentView).setText(notice.getDescription());
        // First toggles the row through ActionClickListener, then passes the notice id, as a
        // string, to the callback.
        row.headerView.setOnClickListener(view -> {
            new ActionClickListener(row, 1).onClick(view);
            onClickNotice.invoke(String.valueOf(notice.getId()));
        });
    }

    /** notifyDataSetChanged (b) and notifyItemChanged (c) under their letter names. */
    public final class Notifier {
        /**
         * Callers must call these after changing items, because the plain list does not notify the
         * adapter of changes.
         */
        public void b() {
            notifyDataSetChanged();
        }

        public void c(int position) {
            notifyItemChanged(position);
        }
    }
}

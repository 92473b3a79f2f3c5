/*
 * Holds a notice row: its notice callback, the notice_list RecyclerView and a NoticeAdapter wired
 * through a PurchaseListener over this holder.
 */
package app.membership.ui;

import kr.co.sysavan.tracingworld.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.membership.ui2.MembershipStateCallback;
import app.purchase.PurchaseListener;
import checks.ParamChecks;

import recycler.BaseViewHolder;

public final class NoticeListViewHolder extends BaseViewHolder {
    public final MembershipStateCallback onClickNotice;
    public final RecyclerView recyclerView;
    public final NoticeAdapter adapter;

    public NoticeListViewHolder(View view, MembershipStateCallback onClickNotice) {
        super(view);
        ParamChecks.checkNotNull("onClickNotice", onClickNotice);
        this.onClickNotice = onClickNotice;
        this.recyclerView = view.findViewById(R.id.notice_list);
        // onClickNotice is assigned earlier, so it is already set when this holder is passed to
        // the PurchaseListener.
        this.adapter = new NoticeAdapter(new PurchaseListener(this, 6));
    }
}

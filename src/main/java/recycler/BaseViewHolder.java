package recycler;

import android.view.View;

/** A plain RecyclerView holder (see app.recycler.BaseViewHolder). */
public class BaseViewHolder extends app.recycler.BaseViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

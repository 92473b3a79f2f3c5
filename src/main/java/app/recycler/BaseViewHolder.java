package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A plain RecyclerView holder. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The app's RecyclerView holder base: one row's view.
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

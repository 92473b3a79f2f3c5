package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

/**
 * The product activity's LiveData observers: kind 9 shows or hides the activity's progress bar
 * for the loading flag; every other kind hands the value to its Function1 handler.
 */
public final class ObserverWrapper implements Observer {
    public final Object target;
    public final int kind;

    public ObserverWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 9) {
            ((ProductActivity) target).progressBar.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            return;
        }
        ((Function1) target).invoke(value);
    }
}

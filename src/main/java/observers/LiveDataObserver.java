package observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.membership.ui2.ProductFragment;
import kotlin.jvm.functions.Function1;

/** The product fragment's LiveData observers: kind 12 toasts an error text; the others hand the value to their Function1. */
public final class LiveDataObserver implements Observer {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 12) {
            if (value != null) {
                Toast.makeText(((ProductFragment) target).requireContext(), value.toString(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        ((Function1) target).invoke(value);
    }
}

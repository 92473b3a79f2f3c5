package app.permission.ui;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * A click resumes the held continuation with Unit while it is still active, so a suspended caller
 * continues once the view is tapped.
 */
public final class ContinuationClickListener implements View.OnClickListener {
    public final CancellableContinuation callback;

    public ContinuationClickListener(CancellableContinuation cancellableContinuation) {
        this.callback = cancellableContinuation;
    }

    @Override
    public final void onClick(View view) {
        Unit unit = Unit.INSTANCE;
        if (this.callback.isActive()) {
            this.callback.resumeWith(unit);
        }
    }
}

/*
 * Click listener whose handler does nothing, so clicks on a view using it have no effect.
 */
package app.bridge;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
    }
}

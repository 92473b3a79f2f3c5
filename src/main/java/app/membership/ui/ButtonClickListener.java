/*
 * Routes a click on a settings row to one of seven callbacks held by a SettingsViewHolder, chosen
 * by the fixed index given at construction.
 */
package app.membership.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Read only by onClick, so one instance always fires the same callback.
     */
    public final int index;
    public final SettingsViewHolder holder;

    public ButtonClickListener(SettingsViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Each index is bound to one of the settings row callbacks.
        switch (this.index) {
            // Indices 0 to 5 each pick one callback; any other value, such as 6 or -1, runs
            // onClickOpensource.
            case 0:
                this.holder.onClickHidden.invoke();
                return;
            case 1:
                this.holder.onClickContact.invoke();
                return;
            case 2:
                this.holder.onClickRestore.invoke();
                return;
            case 3:
                this.holder.onClickPinkfongService.invoke();
                return;
            case 4:
                this.holder.onClickInteractiveService.invoke();
                return;
            case 5:
                this.holder.onClickPrivacy.invoke();
                return;
            default:
                this.holder.onClickOpensource.invoke();
                return;
        }
    }
}

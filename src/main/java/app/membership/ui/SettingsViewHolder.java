/*
 * Holds the views and seven click callbacks of one settings row. ButtonClickListener reads these
 * callbacks by index, with index 0 for onClickHidden through 5 for onClickPrivacy and any other
 * index for onClickOpensource. The constructor checks and stores every callback first, then looks
 * up eight child views by id.
 */
package app.membership.ui;

import kr.co.sysavan.tracingworld.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.membership.ui2.FragmentActionCallback;
import checks.ParamChecks;

import recycler.BaseViewHolder;

public final class SettingsViewHolder extends BaseViewHolder {
    public final View headerView;
    public final ImageView iconImage;
    public final ImageView arrowImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final View separatorView;
    public final TextView versionText;
    /**
     * Callbacks are kept for ButtonClickListener, which invokes them with no arguments.
     */
    public final FragmentActionCallback onClickHidden;
    public final FragmentActionCallback onClickContact;
    public final FragmentActionCallback onClickRestore;
    public final FragmentActionCallback onClickPinkfongService;
    public final FragmentActionCallback onClickInteractiveService;
    public final FragmentActionCallback onClickPrivacy;
    public final FragmentActionCallback onClickOpensource;

    /**
     * Each callback parameter is checked with ParamChecks.checkNotNull before it is stored, so
     * every callback field is set once construction finishes.
     */
    public SettingsViewHolder(View view, FragmentActionCallback onClickHidden, FragmentActionCallback onClickContact, FragmentActionCallback onClickRestore, FragmentActionCallback onClickPinkfongService, FragmentActionCallback onClickInteractiveService, FragmentActionCallback onClickPrivacy, FragmentActionCallback onClickOpensource) {
        super(view);
        ParamChecks.checkNotNull("onClickHidden", onClickHidden);
        ParamChecks.checkNotNull("onClickContact", onClickContact);
        ParamChecks.checkNotNull("onClickRestore", onClickRestore);
        ParamChecks.checkNotNull("onClickPinkfongService", onClickPinkfongService);
        ParamChecks.checkNotNull("onClickInteractiveService", onClickInteractiveService);
        ParamChecks.checkNotNull("onClickPrivacy", onClickPrivacy);
        ParamChecks.checkNotNull("onClickOpensource", onClickOpensource);
        this.onClickHidden = onClickHidden;
        this.onClickContact = onClickContact;
        this.onClickRestore = onClickRestore;
        this.onClickPinkfongService = onClickPinkfongService;
        this.onClickInteractiveService = onClickInteractiveService;
        this.onClickPrivacy = onClickPrivacy;
        this.onClickOpensource = onClickOpensource;
        // Each lookup returns null when the row layout lacks that id, so a layout that omits, say,
        // settings_version leaves versionText null.
        this.headerView = view.findViewById(R.id.settings_header);
        // findViewById infers each field's type, so a layout whose settings_icon is not an
        // ImageView throws ClassCastException here.
        this.iconImage = view.findViewById(R.id.settings_icon);
        this.arrowImage = view.findViewById(R.id.settings_arrow);
        this.titleText = view.findViewById(R.id.settings_title);
        this.subtitleText = view.findViewById(R.id.settings_subtitle);
        this.valueText = view.findViewById(R.id.settings_value);
        this.separatorView = view.findViewById(R.id.settings_separator);
        this.versionText = view.findViewById(R.id.settings_version);
    }
}

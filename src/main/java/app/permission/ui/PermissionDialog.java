/*
 * A dialog without a title bar that lists what a PermissionParam asks for, as sections of a
 * RecyclerView. onCreate builds the SectionAdapter in display order: a required section when
 * requiredPerms is non-empty, then an optional section plus a description row when optionalPerms
 * is non-empty, then a notice row in every case. show() does not open the window itself. It passes
 * the work to DialogGuard with the param's activity, and the base show() is reached only through
 * callSuperShow, which calls the private superShow.
 */
package app.permission.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDialog;

import app.dialog2.ActionClickListener;
import app.calrivio.MultiTaskJob;
import checks.ParamChecks;
import ui.DialogGuard;
import sections.ItemLayout;
import sections.SectionAdapter;

import java.util.Collection;
import java.util.List;

public final class PermissionDialog extends AppCompatDialog {
    public final ContinuationClickListener clickListener;
    public final PermissionParam param;
    /**
     * Stays null until onCreate assigns it, so it must not be read before the dialog is created.
     */
    public SectionAdapter sectionAdapter;

    public PermissionDialog(PermissionParam permissionParam, ContinuationClickListener continuationClickListener) {
        super(permissionParam.activity, 0);
        ParamChecks.checkParameterNotNull("param", permissionParam);
        this.param = permissionParam;
        this.clickListener = continuationClickListener;
    }

    // Gives callers outside the class access to the base dialog's show().
    public static final void callSuperShow(PermissionDialog dialog) {
        dialog.superShow();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature has to be requested before setContentView.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ss_dialog_permission);
        View findViewById = findViewById(R.id.layerExplain);
        ParamChecks.checkNotNull(findViewById);
        RelativeLayout explainLayout = (RelativeLayout) findViewById;
        View findViewById2 = findViewById(R.id.btnClose);
        ParamChecks.checkNotNull(findViewById2);

        ((ImageButton) findViewById2).setOnClickListener(new ActionClickListener(this, 6));
        SectionAdapter sectionAdapter = new SectionAdapter();

        // Sections appear in the order they are added, so the required permissions always come
        // before the optional ones.
        if (!((Collection) this.param.requiredPerms).isEmpty()) {
            int fg_Id = R.drawable.ss_permission_title_m_fg;
            List requiredPerms = this.param.requiredPerms;
            sectionAdapter.addSection(new MessageSection(this, fg_Id, requiredPerms));
        }
        if (!((Collection) this.param.optionalPerms).isEmpty()) {
            int fg_Id = R.drawable.ss_permission_title_o_fg;
            List optionalPerms = this.param.optionalPerms;
            sectionAdapter.addSection(new MessageSection(this, fg_Id, optionalPerms));
            ItemLayout optionDescLayout = new ItemLayout(R.layout.ss_permission_option_desc_item);
            ItemLayout optionDescParams = new ItemLayout(optionDescLayout);
            // View type 1 makes SectionItem create an OptionDescViewHolder for this single
            // description row.
            sectionAdapter.addSection(new SectionItem(optionDescParams, 1));
        }
        ItemLayout noticeLayout = new ItemLayout(R.layout.ss_permission_section_notice_item);
        ItemLayout noticeParams = new ItemLayout(noticeLayout);
        // This is added even when both lists are empty, so the list always shows at least the
        // notice row.
        sectionAdapter.addSection(new SectionItem(noticeParams, 0));
        this.sectionAdapter = sectionAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.getContext();
            // A default LinearLayoutManager lays the sections out as one vertical list.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            SectionAdapter adapter = this.sectionAdapter;
            // The field was assigned just above, so this branch throws only if that assignment is
            // removed or reordered.
            if (adapter == null) {
                ParamChecks.throwUninitialized("sectionAdapter");
                throw null;
            }
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView = null;
        }

        // A layout without a recyclerView view fails here, after the adapter has already been
        // built.
        ParamChecks.checkNotNull(recyclerView);
    }

    @Override
    public void show() {
        // Showing is handed to DialogGuard with the request's activity. The base show() is
        // reached through callSuperShow.
        DialogGuard.showIfActive(this, param.activity, new MultiTaskJob(this, 11));
    }

    private void superShow() {
        super.show();
    }
}

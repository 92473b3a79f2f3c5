/*
 * Click listener in which kind chooses the branch and target is the object it acts on. Kind 1
 * toggles an expandable section. Kinds 4 and 5 call Q(false, false) on a fragment, kind 5 after
 * running the popup's listener. Kind 6 forwards the click to the dialog's own listener and then
 * dismisses the dialog. Any other kind does nothing, since the switch has no default.
 */
package app.dialog2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.k_2;

import app.membership.ui.ExpandableHolder;

import app.membership.ui2.AppVersionPopupFragment;
import app.membership.ui2.ImageSliderDialogFragment;

import app.permission.ui.PermissionDialog;

import checks.ParamChecks;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                {
                    ExpandableHolder holder = (ExpandableHolder) this.target;
                    ParamChecks.checkParameterNotNull("this$0", holder);
                    View contentView = holder.contentView;
                    int visibility = contentView.getVisibility();
                    View arrowView = holder.arrowView;
                    View headerView = holder.headerView;
                    // Any visibility other than VISIBLE (0), including INVISIBLE (4), counts as
                    // collapsed, so the click expands: the content becomes visible, the header
                    // turns #FAFAFA and the arrow turns to 180 degrees over 200 ms.
                    if (visibility != 0) {
                        headerView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                        contentView.setVisibility(0);
                        ViewPropertyAnimator animate = arrowView.animate();
                        animate.setDuration(200L);
                        animate.rotation(180.0f);
                    } else {
                        // Collapsing sets GONE (8), so the content takes no space. rotation takes
                        // an absolute angle, so repeated clicks alternate between 0 and 180 and
                        // never add up.
                        headerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        contentView.setVisibility(8);
                        ViewPropertyAnimator animate = arrowView.animate();
                        animate.setDuration(200L);
                        animate.rotation(0.0f);
                    }
                    return;
                }
            case 4:
                {
                    k_2 dialogFragment = (ImageSliderDialogFragment) this.target;
                    ParamChecks.checkParameterNotNull("this$0", dialogFragment);
                    dialogFragment.Q(false, false);
                    return;
                }
            case 5:
                {
                    AppVersionPopupFragment popup = (AppVersionPopupFragment) this.target;
                    ParamChecks.checkParameterNotNull("this$0", popup);
                    popup.listener.invoke();
                    popup.Q(false, false);
                    return;
                }
            case 6:
                {
                    PermissionDialog dialog = (PermissionDialog) this.target;
                    ParamChecks.checkParameterNotNull("this$0", dialog);
                    dialog.clickListener.onClick(view);
                    dialog.dismiss();
                    return;
                }
        }
    }
}

/*
 * Value object for one permission request: the activity, the required and optional permission
 * lists, and three behaviour flags. The short constructor picks defaults from bit flags and sets
 * all three flags true. copy keeps the existing fields selected by its bit mask.
 * checkDeniedPermissions asks PermissionChecker about every listed permission and returns the
 * denied ones as a PermissionResult. equals and hashCode cover all six fields.
 */
package app.permission.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import checks.ParamChecks;
import kr.co.sysavan.sscore.Globals;

public final class PermissionParam {
    public final Activity activity;
    public final List<String> optionalPerms;
    public final boolean forceFinishIfRequiredRequestFail;
    public final boolean useHelperActivity;
    public final boolean showMoveToSystemSettingsAlertIfFail;
    public final List<String> requiredPerms;

    public PermissionParam(Activity activity, ArrayList arrayList, ArrayList arrayList2, int i) {
        // Bit 1 replaces the activity with the current one from Globals, and bit 2 replaces the
        // required list with an empty one. For example, i = 3 ignores both the activity and
        // arrayList, while i = 0 uses both; arrayList2 is always used as optionalPerms.
        this(resolveActivity(activity, i), (i & 2) != 0 ? new ArrayList() : arrayList, arrayList2, true, true, true);
    }

    private static Activity resolveActivity(Activity activity, int flags) {
        // When bit 1 is clear, the passed activity is returned unchanged, so a null activity
        // reaches the constructor's null check.
        if ((flags & 1) != 0) {
            O1.A_2 guard = Globals.guard;
            activity = Globals.getActivity();
            ParamChecks.checkNotNull(activity);
        }
        return activity;
    }

    /**
     * The booleans map in this order: z to forceFinishIfRequiredRequestFail, z2 to
     * showMoveToSystemSettingsAlertIfFail, z3 to useHelperActivity. This differs from the order in
     * which the fields are declared.
     */
    public PermissionParam(Activity activity, List list, List list2, boolean z, boolean z2, boolean z3) {
        ParamChecks.checkParameterNotNull("activity", activity);
        ParamChecks.checkParameterNotNull("requiredPerms", list);
        ParamChecks.checkParameterNotNull("optionalPerms", list2);
        this.activity = activity;
        this.requiredPerms = list;
        this.optionalPerms = list2;
        this.forceFinishIfRequiredRequestFail = z;
        this.showMoveToSystemSettingsAlertIfFail = z2;
        this.useHelperActivity = z3;
    }

    public static PermissionParam copy(PermissionParam permissionParam, Activity activity, ArrayList arrayList, ArrayList arrayList2, int i) {
        // A set bit keeps the existing value: bit 1 keeps the activity, bit 2 the required list,
        // bit 4 the optional list. For example, i = 6 keeps both lists and takes the new activity.
        // The three flags are always copied.
        Activity activity2 = (i & 1) != 0 ? permissionParam.activity : activity;
        List list = (i & 2) != 0 ? permissionParam.requiredPerms : arrayList;
        List list2 = (i & 4) != 0 ? permissionParam.optionalPerms : arrayList2;
        boolean z = permissionParam.forceFinishIfRequiredRequestFail;
        boolean z2 = permissionParam.showMoveToSystemSettingsAlertIfFail;
        boolean z3 = permissionParam.useHelperActivity;
        permissionParam.getClass();
        ParamChecks.checkParameterNotNull("activity", activity2);
        ParamChecks.checkParameterNotNull("requiredPerms", list);
        ParamChecks.checkParameterNotNull("optionalPerms", list2);
        return new PermissionParam(activity2, list, list2, z, z2, z3);
    }

    public final PermissionResult checkDeniedPermissions() {
        Iterable iterable = (Iterable) this.requiredPerms;
        ArrayList destination = new ArrayList();

        // Input order and any duplicates are kept, and each entry triggers its own system
        // permission check.
        for (Object element : iterable) {
            String str = (String) element;
            PermissionChecker checker = PermissionChecker.instance;
            if (PermissionChecker.isPermissionGranted(str) != true) {
                destination.add(element);
            }
        }

        Iterable iterable2 = (Iterable) this.optionalPerms;
        ArrayList destination2 = new ArrayList();

        for (Object element : iterable2) {
            String str = (String) element;
            PermissionChecker checker = PermissionChecker.instance;
            if (PermissionChecker.isPermissionGranted(str) != true) {
                destination2.add(element);
            }
        }

        // PermissionResult derives allRequiredGranted from the first list alone, so denied
        // optional permissions do not affect it.
        return new PermissionResult(destination, destination2);
    }

    public final boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof PermissionParam != true) {
                return false;
            }

            PermissionParam other = (PermissionParam) obj;
            // Fields are compared in declaration-like order, and the first mismatch ends the
            // comparison with false.
            if (ParamChecks.areEqual(this.activity, other.activity) != true) {
                return false;
            }

            if (ParamChecks.areEqual(this.requiredPerms, other.requiredPerms) != true) {
                return false;
            }

            if (ParamChecks.areEqual(this.optionalPerms, other.optionalPerms) != true) {
                return false;
            }

            if (this.forceFinishIfRequiredRequestFail != other.forceFinishIfRequiredRequestFail) {
                return false;
            }

            if (this.showMoveToSystemSettingsAlertIfFail != other.showMoveToSystemSettingsAlertIfFail) {
                return false;
            }

            // Once every earlier field matches, the last flag alone decides the result.
            result = (this.useHelperActivity == other.useHelperActivity) ? true : false;
        } else {
            result = true;
        }

        return result;
    }

    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field, with true counted as 1 and false as
        // 0. Equal objects hash the same because this uses exactly the fields that equals
        // compares.
        return (((((((((this.activity.hashCode() * 31) + this.requiredPerms.hashCode()) * 31) + this.optionalPerms.hashCode()) * 31) + (this.forceFinishIfRequiredRequestFail ? 1 : 0)) * 31) + (this.showMoveToSystemSettingsAlertIfFail ? 1 : 0)) * 31) + (this.useHelperActivity ? 1 : 0);
    }

    public final String toString() {
        return "SSPermissionParam(activity=" + this.activity + ", requiredPerms=" + this.requiredPerms + ", optionalPerms=" + this.optionalPerms + ", forceFinishIfRequiredRequestFail=" + this.forceFinishIfRequiredRequestFail + ", showMoveToSystemSettingsAlertIfFail=" + this.showMoveToSystemSettingsAlertIfFail + ", useHelperActivity=" + this.useHelperActivity + ")";
    }
}

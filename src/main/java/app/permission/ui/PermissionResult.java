/*
 * Holds the permissions still denied after a check, split into required and optional lists, with
 * allRequiredGranted computed once at construction.
 */
package app.permission.ui;

import java.util.ArrayList;

public final class PermissionResult {
    public final ArrayList deniedRequiredPermissions;
    public final ArrayList deniedOptionalPermissions;
    public final boolean allRequiredGranted;

    public PermissionResult(ArrayList arrayList, ArrayList arrayList2) {
        this.deniedRequiredPermissions = arrayList;
        this.deniedOptionalPermissions = arrayList2;
        // An empty required list gives true. The flag is not recomputed if the list is changed
        // later.
        this.allRequiredGranted = arrayList.isEmpty();
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (!(obj instanceof PermissionResult)) {
                return false;
            }
            PermissionResult other = (PermissionResult) obj;
            // Only the two lists take part, and since the flag is derived from the first list,
            // equal lists imply an equal flag.
            if (!this.deniedRequiredPermissions.equals(other.deniedRequiredPermissions)) {
                return false;
            }
            z = this.deniedOptionalPermissions.equals(other.deniedOptionalPermissions);
        } else {
            z = true;
        }
        return z;
    }

    public final int hashCode() {
        // The hash is optional.hashCode() + 31 * required.hashCode(); for example, two empty lists
        // give 1 + 31 * 1 = 32.
        return this.deniedOptionalPermissions.hashCode() + (this.deniedRequiredPermissions.hashCode() * 31);
    }

    public final String toString() {
        return "SSPermissionResult(deniedRequiredPermissions=" + this.deniedRequiredPermissions + ", deniedOptionalPermissions=" + this.deniedOptionalPermissions + ")";
    }
}

/*
 * Value-style list entry carrying one status string, compared and hashed by that string alone.
 */
package app.membership.ui;

import checks.ParamChecks;
import text.StringConcat;

public final class ImpossibleItem extends PurchaseAvailability {
    public final String status;

    public ImpossibleItem(String status) {
        ParamChecks.checkNotNull("status", status);
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ImpossibleItem && ParamChecks.areEqual(this.status, ((ImpossibleItem) other).status);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which also compares only status; status was checked with
        // checkNotNull before being stored.
        return this.status.hashCode();
    }

    @Override
    public final String toString() {
        // For status "x" this yields Impossible(status=x).
        return StringConcat.finish(new StringBuilder("Impossible(status="), this.status, ")");
    }
}

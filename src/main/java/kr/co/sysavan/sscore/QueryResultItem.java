/*
 * Immutable triple of package name, key and value for one entry read from another app. pkgName
 * must be non-null, while key and value may be null. Two items are equal only when all three
 * fields match, with nulls compared through Intrinsics.areEqual.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Intrinsics;

public final class QueryResultItem {
    public final String key;
    public final String pkgName;
    public final String value;

    public QueryResultItem(String pkgName, String key, String value) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        this.pkgName = pkgName;
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueryResultItem)) {
            return false;
        }
        QueryResultItem queryResultItem = (QueryResultItem) obj;
        if (!Intrinsics.areEqual(this.pkgName, queryResultItem.pkgName) || !Intrinsics.areEqual(this.key, queryResultItem.key) || !Intrinsics.areEqual(this.value, queryResultItem.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = com.google.android.gms.internal.ads.f_2.h(this.pkgName.hashCode() * 31, 31, this.key);
        String str = this.value;
        // A null value adds 0, which keeps hashCode consistent with equals when both values are
        // null.
        return h + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "QueryResultItem(pkgName=" + this.pkgName + ", key=" + this.key + ", value=" + this.value + ")";
    }
}

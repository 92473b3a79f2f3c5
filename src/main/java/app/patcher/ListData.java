/*
 * Wraps a single JSONObject for the list data. equals, hashCode and toString all delegate to that
 * object.
 */
package app.patcher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ListData {
    public final JSONObject jsonData;

    public ListData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListData)) {
            return false;
        }
        ListData listData = (ListData) obj;
        return Intrinsics.areEqual(this.jsonData, listData.jsonData);
    }

    public final int hashCode() {
        // Unlike equals, hashCode dereferences jsonData and needs it to be non-null.
        return this.jsonData.hashCode();
    }

    public final String toString() {
        return "ListData(jsonData=" + this.jsonData + ")";
    }
}

/*
 * Represents one notice entry read from JSON by Gson, with its id, sequence number, title,
 * description, last-update text and status. Only the id, title and description have getters.
 * Equality, hashing and the text form cover all six fields.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.internal.ads.f_2;

import checks.ParamChecks;

public final class Notice {

    public static final Companion Companion = new Companion();

    @SerializedName("description")
    private String description;

    /**
     * Java int fields default to 0 when the JSON lacks id or seq, so such notices compare equal on
     * those fields.
     */
    @SerializedName("id")
    private int id;

    /**
     * Kept as raw text; no date parsing happens here, so comparisons are exact string matches.
     */
    @SerializedName("latest_update_date")
    private String latestUpdate;

    @SerializedName("seq")
    private int sequence;

    @SerializedName("status")
    private String status;

    @SerializedName("title")
    private String title;

    public static final class Companion {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notice)) {
            return false;
        }
        Notice notice = (Notice) obj;
        // Compares the ints first, so notices with different ids fail before any string compare.
        return this.id == notice.id && ParamChecks.areEqual(this.title, notice.title) && ParamChecks.areEqual(this.description, notice.description) && ParamChecks.areEqual(this.latestUpdate, notice.latestUpdate) && ParamChecks.areEqual(this.status, notice.status) && this.sequence == notice.sequence;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int hashCode() {
        // Starts from id times 31 and folds in the four strings in declaration order; the sequence
        // is added last without a further multiply.
        return f_2.h(f_2.h(f_2.h(f_2.h(this.id * 31, 31, this.title), 31, this.description), 31, this.latestUpdate), 31, this.status) + this.sequence;
    }

    public final String toString() {
        int id = this.id;
        String title = this.title;
        String description = this.description;
        String latestUpdate = this.latestUpdate;
        String status = this.status;
        int sequence = this.sequence;
        StringBuilder sb = new StringBuilder("Notice(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", description=");
        // Appends the description, latest-update and status labels and values through a helper, so
        // the output keeps the field order of the class.
        f_2.w(sb, description, ", latestUpdate=", latestUpdate, ", status=");
        sb.append(status);
        sb.append(", sequence=");
        sb.append(sequence);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Carries an enabled flag, a label and two zero-based indices through a Parcel as one safe-parcel
 * object with field ids 1 to 4, and recreates it through CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.j1;

import creator.IndexedCreator;

import parcelwriter.ContentHelper;

import safeparcel.BaseSafeParcelable;

public final class ParcelableRequestState extends BaseSafeParcelable {
    public static final Parcelable.Creator<ParcelableRequestState> CREATOR = new IndexedCreator(15);
    public final boolean enabled;
    public final String label;
    public final int typeIndex;
    public final int stateIndex;

    public ParcelableRequestState(int type, int state, String label, boolean enabled) {
        this.enabled = enabled;
        this.label = label;
        // Both indices keep the helper's result less one, so a result of 1 is stored as index 0;
        // the state index follows the same rule.
        this.typeIndex = j1.D(type) - 1;
        this.stateIndex = com.bumptech.glide.f_2.B(state) - 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as id/size headers inside one object header
        int headerStart = ContentHelper.beginObjectHeader(parcel, 20293);
        // Each int field gets an id with size 4 before its value, and the boolean goes out as the
        // int 1 or 0.
        ContentHelper.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ContentHelper.writeString(parcel, 2, this.label);
        ContentHelper.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.typeIndex);
        ContentHelper.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.stateIndex);
        // Must come after every field so the object's size covers all of them.
        ContentHelper.finishObjectHeader(parcel, headerStart);
    }
}

/*
 * Holds one image's id and its large, medium and small URL strings, filled from JSON by Gson. It
 * implements Banner. Only the id and the medium size have getters; the small and large values are
 * used only in equals, hashCode and toString.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import A.InteractiveProductItem;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.internal.ads.f_2;

import checks.ParamChecks;

public final class ImageUrl implements Banner {

    @SerializedName("image_id")
    private String imageId;

    @SerializedName("large")
    private String large;

    @SerializedName("medium")
    private String medium;

    @SerializedName("small")
    private String small;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageUrl)) {
            return false;
        }
        ImageUrl imageUrl = (ImageUrl) obj;
        // All four strings must match, and null equals only null.
        return ParamChecks.areEqual(this.imageId, imageUrl.imageId) && ParamChecks.areEqual(this.small, imageUrl.small) && ParamChecks.areEqual(this.medium, imageUrl.medium) && ParamChecks.areEqual(this.large, imageUrl.large);
    }

    /**
     * Returns null when the JSON had no image_id key.
     */
    public final String getImageId() {
        return this.imageId;
    }

    public final String getMedium() {
        return this.medium;
    }

    public final int hashCode() {
        // Dereferences both imageId and large, so each must be non-null before this object is
        // hashed or used as a key.
        return this.large.hashCode() + f_2.h(f_2.h(this.imageId.hashCode() * 31, 31, this.small), 31, this.medium);
    }

    public final String toString() {
        String imageId = this.imageId;
        String small = this.small;
        String medium = this.medium;
        String large = this.large;
        StringBuilder sb = InteractiveProductItem.startBuilder("ImageUrl(imageId=", imageId, ", small=", small, ", medium=");
        sb.append(medium);
        sb.append(", large=");
        sb.append(large);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds the two images shown in a login prompt, read by Gson from the keys login_prompt_buy_image
 * and login_prompt_image. Either image may be absent. Equality and hashing defer to ImageUrl for
 * each image.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import checks.ParamChecks;

public final class LoginPromptImageHeader implements Banner {

    @SerializedName("login_prompt_buy_image")
    private ImageUrl buyImageUrl;

    @SerializedName("login_prompt_image")
    private ImageUrl loginImageUrl;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginPromptImageHeader)) {
            return false;
        }
        LoginPromptImageHeader loginPromptImageHeader = (LoginPromptImageHeader) obj;
        // Delegates to ImageUrl.equals for each side, so both images must match field by field;
        // two missing images count as equal.
        return ParamChecks.areEqual(this.buyImageUrl, loginPromptImageHeader.buyImageUrl) && ParamChecks.areEqual(this.loginImageUrl, loginPromptImageHeader.loginImageUrl);
    }

    public final ImageUrl getBuyImageUrl() {
        return this.buyImageUrl;
    }

    public final ImageUrl getLoginImageUrl() {
        return this.loginImageUrl;
    }

    public final int hashCode() {
        ImageUrl buyImageUrl = this.buyImageUrl;
        // Null images add 0, so an instance with both images missing hashes to 0; if either is
        // present, ImageUrl's own hashCode must not fail on it.
        int hashCode = (buyImageUrl == null ? 0 : buyImageUrl.hashCode()) * 31;
        ImageUrl loginImageUrl = this.loginImageUrl;
        return hashCode + (loginImageUrl != null ? loginImageUrl.hashCode() : 0);
    }

    public final String toString() {
        ImageUrl buyImageUrl = this.buyImageUrl;
        ImageUrl loginImageUrl = this.loginImageUrl;
        StringBuilder sb = new StringBuilder("LoginPromptImageHeader(buyImageUrl=");
        sb.append(buyImageUrl);
        sb.append(", loginImageUrl=");
        sb.append(loginImageUrl);
        sb.append(")");
        return sb.toString();
    }
}

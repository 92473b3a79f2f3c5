/*
 * Holds the activity and request code for one login request, and compares, hashes and prints
 * instances by those two values.
 */
package kr.co.sysavan.pinkfongid.membership.data.request;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import checks.ParamChecks;

public final class LoginRequest implements Request {
    private final Activity activity;
    private final int requestCode;

    /**
     * Only a FragmentActivity is accepted, but it is kept as a plain Activity; no null check is
     * made here.
     */
    public LoginRequest(FragmentActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginRequest)) {
            return false;
        }
        LoginRequest loginRequest = (LoginRequest) obj;
        if (!ParamChecks.areEqual(this.activity, loginRequest.activity)) {
            return false;
        }
        // The request code is part of equality, so the same activity with two codes gives two
        // unequal requests.
        return this.requestCode == loginRequest.requestCode;
    }

    @Override
    public final int hashCode() {
        // The activity is dereferenced directly, so hashCode needs a non-null activity. For
        // example, an activity hash of 10 and request code 3 give 10 * 31 + 3 = 313.
        return (this.activity.hashCode() * 31) + this.requestCode;
    }

    @Override
    public final String toString() {
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        StringBuilder builder = new StringBuilder("LoginRequest(activity=");
        builder.append(activity);
        builder.append(", requestCode=");
        builder.append(requestCode);
        builder.append(")");
        return builder.toString();
    }
}

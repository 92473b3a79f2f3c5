/*
 * Identifies a user by a numeric owner id and an email, both fixed at construction. Equality
 * requires both to match.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import checks.ParamChecks;

public final class PidUserInfo extends UserInfo {

    private final String email;
    private final long ownerId;

    public PidUserInfo(long ownerId, String email) {
        super();
        // Email is checked against null here, which lets hashCode call email.hashCode() without a
        // guard.
        ParamChecks.checkParamNotNull("email", email);
        this.ownerId = ownerId;
        this.email = email;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PidUserInfo) {
            PidUserInfo pidUserInfo = (PidUserInfo) obj;
            if (this.ownerId == pidUserInfo.ownerId && ParamChecks.areEqual(this.email, pidUserInfo.email)) {
                return true;
            }
        }
        return false;
    }

    public final long getOwnerId() {
        return this.ownerId;
    }

    public final int hashCode() {
        long ownerId = this.ownerId;
        // Folds the 64-bit id the same way Long.hashCode does, as (int)(v ^ (v >>> 32)). For owner
        // id 5 this is 5, so the hash is 5 * 31 + email.hashCode().
        return this.email.hashCode() + (((int) (ownerId ^ (ownerId >>> 32))) * 31);
    }

    public final String toString() {
        long ownerId = this.ownerId;
        String email = this.email;
        StringBuilder sb = new StringBuilder("PidUserInfo(ownerId=");
        sb.append(ownerId);
        sb.append(", email=");
        sb.append(email);
        sb.append(")");
        return sb.toString();
    }
}

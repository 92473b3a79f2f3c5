/*
 * Holds an owner id and a token for a delete call, in either an Amazon or a Google form that
 * callers tell apart by type. Both forms store the same two values, and equals, hashCode and
 * toString are built from them. Equal values make requests interchangeable as map keys or set
 * members. Because equals matches only the exact subclass, an Amazon and a Google request never
 * compare equal, even with the same id and token.
 */
package kr.co.sysavan.pinkfongid.membership.data.request;

import checks.ParamChecks;

public abstract class DeleteOwnedItemsRequest implements Request {
    /**
     * Each subclass returns the id given to its constructor; being a primitive long, it is never
     * null.
     */
    public abstract long getOwnerId();

    public abstract String getRgToken();

    public static final class Amazon extends DeleteOwnedItemsRequest {
        private final long ownerId;

        private String rgToken;

        /**
         * The token is stored without a null check, so it may be null; hashCode maps a null token
         * to 0 and toString prints it as null.
         */
        public Amazon(long ownerId, String rgToken) {
            this.rgToken = rgToken;
            this.ownerId = ownerId;
        }

        @Override // kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
        public final long getOwnerId() {
            return this.ownerId;
        }

        @Override // kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
        public final String getRgToken() {
            return this.rgToken;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Matching only Amazon here keeps a Google request with identical values from ever
            // being equal to this one.
            if (!(obj instanceof DeleteOwnedItemsRequest.Amazon)) {
                return false;
            }
            DeleteOwnedItemsRequest.Amazon amazon = (DeleteOwnedItemsRequest.Amazon) obj;
            if (!ParamChecks.areEqual(this.rgToken, amazon.rgToken)) {
                return false;
            }
            return this.ownerId == amazon.ownerId;
        }

        @Override
        public final int hashCode() {
            String token = this.rgToken;
            // A null token counts as 0, and the id's high 32 bits are folded into the low ones
            // before the cast. For example, a null token with ownerId 5 gives 0 + (5 ^ 0) = 5.
            // With ownerId 2^32, the value is 2^32 ^ 1, and the cast to int keeps only the low
            // word, giving 1.
            int hashCode = (token == null ? 0 : token.hashCode()) * 31;
            long id = this.ownerId;
            return hashCode + ((int) (id ^ (id >>> 32)));
        }

        @Override
        public final String toString() {
            return "Amazon(rgToken=" + this.rgToken + ", ownerId=" + this.ownerId + ")";
        }
    }

    public static final class Google extends DeleteOwnedItemsRequest {
        private final long ownerId;

        private String rgToken;

        /**
         * Same rules as the Amazon constructor: the token may be null and the id is stored as
         * given.
         */
        public Google(long ownerId, String rgToken) {
            this.rgToken = rgToken;
            this.ownerId = ownerId;
        }

        @Override // kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
        public final long getOwnerId() {
            return this.ownerId;
        }

        @Override // kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
        public final String getRgToken() {
            return this.rgToken;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Matching only Google keeps the two stores' requests distinct, as in Amazon.equals.
            if (!(obj instanceof DeleteOwnedItemsRequest.Google)) {
                return false;
            }
            DeleteOwnedItemsRequest.Google google = (DeleteOwnedItemsRequest.Google) obj;
            if (!ParamChecks.areEqual(this.rgToken, google.rgToken)) {
                return false;
            }
            return this.ownerId == google.ownerId;
        }

        @Override
        public final int hashCode() {
            String token = this.rgToken;
            // Uses the same scheme as Amazon.hashCode, so equal Amazon and Google values share a
            // hash code; equals still separates them.
            int hashCode = (token == null ? 0 : token.hashCode()) * 31;
            long id = this.ownerId;
            return hashCode + ((int) (id ^ (id >>> 32)));
        }

        @Override
        public final String toString() {
            return "Google(rgToken=" + this.rgToken + ", ownerId=" + this.ownerId + ")";
        }
    }
}

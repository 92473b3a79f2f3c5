/*
 * Holds the outcome of consuming a purchase in the nested Google variant: a purchase token, an
 * integer response code and a debug message, fixed at construction. Equality, hashing and the text
 * form all cover those three fields, so two results with the same values are interchangeable as
 * map keys or in sets.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import r4.ViewType;

import checks.ParamChecks;

public abstract class ConsumeResult {

    public static final class Google extends ConsumeResult {

        private final String debugMessage;

        private final int responseCode;

        private final String purchaseToken;

        /**
         * No argument is checked, so the token and message may be null; equals and hashCode treat
         * null as a value of its own.
         */
        public Google(String purchaseToken, int responseCode, String debugMessage) {
            this.purchaseToken = purchaseToken;
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Google) && ParamChecks.areEqual(this.purchaseToken, ((Google) obj).purchaseToken) && this.responseCode == ((Google) obj).responseCode && ParamChecks.areEqual(this.debugMessage, ((Google) obj).debugMessage));
        }

        public final int hashCode() {
            String purchaseToken = this.purchaseToken;
            // Null strings hash as 0, so a null token with response code 7 and a null message
            // gives (0 + 7) * 31 + 0 = 217.
            int hashCode = (purchaseToken == null ? 0 : purchaseToken.hashCode()) * 31;
            int i = this.responseCode;
            String debugMessage = this.debugMessage;
            return ((hashCode + i) * 31) + (debugMessage == null ? 0 : debugMessage.hashCode());
        }

        public final String toString() {
            String purchaseToken = this.purchaseToken;
            int responseCode = this.responseCode;
            String debugMessage = this.debugMessage;
            StringBuilder sb = new StringBuilder("Google(purchaseToken=");
            sb.append(purchaseToken);
            sb.append(", responseCode=");
            sb.append(responseCode);
            sb.append(", debugMessage=");
            return ViewType.finishWith(sb, debugMessage, ")");
        }
    }
}

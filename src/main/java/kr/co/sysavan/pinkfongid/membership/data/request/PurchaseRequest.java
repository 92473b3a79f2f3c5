/*
 * Builds purchase requests for two stores from a Product. The Amazon form holds just a product id.
 * The Google form is split into Subs, typed with InApp.GoogleType.Subs and able to carry an old
 * receipt, and NcItem, typed with InApp.GoogleType.InApp; both also hold the activity passed in.
 * The companion fromProduct methods read the product's InApp data, pick the form and fill it,
 * returning null when there is no InApp. Every form compares, hashes and prints by its own fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.request;

import text.StringConcat;

import kotlin.NoWhenBranchMatchedException;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.f_2;

import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OldReceipt;
import kr.co.sysavan.pinkfongid.membership.data.Product;

import r4.ViewType;

import checks.ParamChecks;

public abstract class PurchaseRequest implements Request {

    public static final class Amazon extends PurchaseRequest {
        public static final Companion Companion = new Companion();
        private final String product;

        public static final class Companion {
            /**
             * Returns null instead of a request when the product has no InApp or its InApp has no
             * product id. Otherwise it wraps that id, so every request built here has a non-null
             * product.
             */
            public static Amazon fromProduct(Product product) {
                String productId;
                ParamChecks.checkNotNullParameter("product", product);
                InApp inApp = product.getInApp();
                if (inApp != null && (productId = inApp.getProduct()) != null) {
                    return new Amazon(productId);
                }
                return null;
            }
        }

        /**
         * The public constructor does not check product, while hashCode dereferences it, so direct
         * callers must pass a non-null id.
         */
        public Amazon(String product) {
            this.product = product;
        }

        public final String getProduct() {
            return this.product;
        }

        @Override
        public final String toString() {
            return StringConcat.concat("Amazon(product=", this.product, ")");
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchaseRequest.Amazon)) {
                return false;
            }
            PurchaseRequest.Amazon amazon = (PurchaseRequest.Amazon) obj;
            // Equality rests only on the product id, in step with hashCode.
            if (!ParamChecks.areEqual(this.product, amazon.product)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.product.hashCode();
        }
    }

    /**
     * NcItem and Subs are the concrete forms; callers can read their common data through the
     * abstract getters at the end of this class.
     */
    public static abstract class Google extends PurchaseRequest {
        public static final Companion Companion = new Companion();

        public static final class Companion {
            /**
             * Picks the form from the product's kind. An Interactive product typed TotalSubs gives
             * Subs, one typed NcItem gives NcItem, and any other type gives null. A Ptv product
             * gives Subs. Either kind gives null without an InApp, and any other Product subclass
             * throws NoWhenBranchMatchedException.
             */
            public static Google fromProduct(FragmentActivity activity, Product product) {
                Google subs = null;
                String oldProduct;
                String oldPurchaseToken;
                ParamChecks.checkNotNullParameter("product", product);
                boolean isInteractive = product instanceof Product.Interactive;
                OldReceipt.Google google = null;
                if (isInteractive) {
                    Product.Interactive interactive = (Product.Interactive) product;
                    InApp inApp = interactive.getInApp();
                    if (inApp != null) {
                        String type = interactive.getType();
                        // Types are matched by their string values, so an Interactive product
                        // whose type string equals TotalSubs's value takes this branch.
                        if (ParamChecks.areEqual(type, Product.Interactive.Type.TotalSubs.getValue())) {
                            String productId = inApp.getProduct();
                            OldReceipt.Google.Companion companion = OldReceipt.Google.Companion;
                            InApp currentInApp = interactive.getInApp();
                            companion.getClass();
                            // An old receipt is built only when the InApp has both an old product
                            // and an old purchase token; if either is null, the Subs request
                            // carries no receipt.
                            if (currentInApp != null && (oldProduct = currentInApp.getOldProduct()) != null && (oldPurchaseToken = currentInApp.getOldPurchaseToken()) != null) {
                                google = new OldReceipt.Google(oldProduct, oldPurchaseToken);
                            }
                            // The mask 8 leaves bit 4 clear (8 & 4 = 0), so the receipt computed
                            // above, or null, is kept as given.
                            subs = new Subs(activity, productId, google, 8);
                        } else if (ParamChecks.areEqual(type, Product.Interactive.Type.NcItem.getValue())) {
                            // No old receipt is looked up for this type, and the product id is
                            // checked as non-null by the NcItem constructor.
                            subs = new NcItem(activity, inApp.getProduct());
                        }
                    }
                } else {
                    // Product is handled as either Interactive or Ptv; any other subclass reaches
                    // this throw rather than returning null.
                    if (!(product instanceof Product.Ptv)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Product.Ptv ptv = (Product.Ptv) product;
                    InApp ptvInApp = ptv.getInApp();
                    if (ptvInApp != null) {
                        String productId = ptvInApp.getProduct();
                        OldReceipt.Google.Companion companion = OldReceipt.Google.Companion;
                        InApp currentInApp = ptv.getInApp();
                        companion.getClass();
                        // Same receipt rule as the Interactive branch: both old values must be
                        // present for a receipt to be built.
                        if (currentInApp != null && (oldProduct = currentInApp.getOldProduct()) != null && (oldPurchaseToken = currentInApp.getOldPurchaseToken()) != null) {
                            google = new OldReceipt.Google(oldProduct, oldPurchaseToken);
                        }
                        subs = new Subs(activity, productId, google, 8);
                    }
                }
                return subs;
            }
        }

        public static final class NcItem extends Google {
            private final Activity activity;
            private final String product;
            private final String type;

            /**
             * The type is fixed to InApp.GoogleType.InApp's value rather than passed in, so every
             * NcItem carries the same type. The activity is stored unchecked and may be null.
             */
            public NcItem(FragmentActivity activity, String product) {
                ParamChecks.checkNotNullParameter("product", product);
                String type = InApp.GoogleType.InApp.getValue();
                ParamChecks.checkNotNullParameter("type", type);
                this.activity = activity;
                this.product = product;
                this.type = type;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final Activity getActivity() {
                return this.activity;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final String getProduct() {
                return this.product;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final String getType() {
                return this.type;
            }

            @Override
            public final int hashCode() {
                // A null activity adds 0, the product is mixed in next, and the type's hash is
                // added last.
                return this.type.hashCode() + f_2.h((this.activity == null ? 0 : this.activity.hashCode()) * 31, 31, this.product);
            }

            @Override
            public final String toString() {
                Activity activity = this.activity;
                String product = this.product;
                String type = this.type;
                // Prints activity, product and type in that order, for example
                // NcItem(activity=null, product=p, type=...).
                StringBuilder builder = new StringBuilder("NcItem(activity=");
                builder.append(activity);
                builder.append(", product=");
                builder.append(product);
                builder.append(", type=");
                return ViewType.appendAndBuild(builder, type, ")");
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PurchaseRequest.Google.NcItem)) {
                    return false;
                }
                PurchaseRequest.Google.NcItem ncItem = (PurchaseRequest.Google.NcItem) obj;
                // The activity is part of equality, so the same product requested from two
                // activities gives unequal requests.
                if (!ParamChecks.areEqual(this.activity, ncItem.activity)) {
                    return false;
                }
                if (!ParamChecks.areEqual(this.product, ncItem.product)) {
                    return false;
                }
                if (!ParamChecks.areEqual(this.type, ncItem.type)) {
                    return false;
                }
                return true;
            }
        }

        public static final class Subs extends Google {
            private final Activity activity;
            private final String product;
            private final OldReceipt.Google oldReceipt;
            private final String type;

            /**
             * Through the mask, a caller can drop the receipt. With bit 4 set, as in 4 or 12 (12 &
             * 4 = 4), any receipt passed is replaced by null. fromProduct passes 8, which keeps
             * it.
             */
            public Subs(FragmentActivity activity, String product, OldReceipt.Google oldReceipt, int defaultsMask) {
                // bit 4 of the mask means the old receipt was left at its default
                oldReceipt = (defaultsMask & 4) != 0 ? null : oldReceipt;
                ParamChecks.checkNotNullParameter("product", product);
                // The type is fixed to InApp.GoogleType.Subs's value, so getType is how a caller
                // tells a Subs from an NcItem without a type check.
                String type = InApp.GoogleType.Subs.getValue();
                ParamChecks.checkNotNullParameter("type", type);
                this.activity = activity;
                this.product = product;
                this.oldReceipt = oldReceipt;
                this.type = type;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final Activity getActivity() {
                return this.activity;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final String getProduct() {
                return this.product;
            }

            @Override // kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest.Google
            public final String getType() {
                return this.type;
            }

            /**
             * Null when no old receipt was found or the mask cleared it.
             */
            public final OldReceipt.Google getOldReceipt() {
                return this.oldReceipt;
            }

            @Override
            public final int hashCode() {
                // The activity (0 if null) and product are combined first. A null receipt then
                // adds 0, and that sum times 31 is added to the type's hash.
                int partial = f_2.h((this.activity == null ? 0 : this.activity.hashCode()) * 31, 31, this.product);
                OldReceipt.Google google = this.oldReceipt;
                return this.type.hashCode() + ((partial + (google == null ? 0 : google.hashCode())) * 31);
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PurchaseRequest.Google.Subs)) {
                    return false;
                }
                PurchaseRequest.Google.Subs subs = (PurchaseRequest.Google.Subs) obj;
                if (!ParamChecks.areEqual(this.activity, subs.activity)) {
                    return false;
                }
                if (!ParamChecks.areEqual(this.product, subs.product)) {
                    return false;
                }
                // The old receipt takes part in equality, so the same product with and without a
                // receipt gives unequal requests.
                if (!ParamChecks.areEqual(this.oldReceipt, subs.oldReceipt)) {
                    return false;
                }
                if (!ParamChecks.areEqual(this.type, subs.type)) {
                    return false;
                }
                return true;
            }

            @Override
            public final String toString() {
                Activity activity = this.activity;
                String product = this.product;
                OldReceipt.Google google = this.oldReceipt;
                String type = this.type;
                // A request with no receipt prints oldReceipt=null between product and type.
                StringBuilder builder = new StringBuilder("Subs(activity=");
                builder.append(activity);
                builder.append(", product=");
                builder.append(product);
                builder.append(", oldReceipt=");
                builder.append(google);
                builder.append(", type=");
                builder.append(type);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Implemented by NcItem and Subs, so callers can read the activity, product id and type
         * without knowing which form they hold.
         */
        public abstract Activity getActivity();

        public abstract String getProduct();

        public abstract String getType();
    }
}

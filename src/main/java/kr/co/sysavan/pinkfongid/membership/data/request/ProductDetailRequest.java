/*
 * Describes a set of products to look up, in an Amazon form holding only a list of product ids and
 * a Google form that also carries a type string. Each form compares, hashes and prints by its own
 * fields. Because equals matches the exact subclass, the two forms never compare equal even when
 * they hold the same list.
 */
package kr.co.sysavan.pinkfongid.membership.data.request;

import java.util.List;

import checks.ParamChecks;

public abstract class ProductDetailRequest implements Request {

    public static final class Amazon extends ProductDetailRequest {
        private final List<String> productList;

        /**
         * The given List reference is stored as is, with no null check; hashCode dereferences it,
         * so it needs a non-null list.
         */
        public Amazon(List productList) {
            this.productList = productList;
        }

        public final List getProductList() {
            return this.productList;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Only another ProductDetailRequest.Amazon can be equal to this one.
            if (!(obj instanceof ProductDetailRequest.Amazon)) {
                return false;
            }
            ProductDetailRequest.Amazon amazon = (ProductDetailRequest.Amazon) obj;
            if (!ParamChecks.areEqual(this.productList, amazon.productList)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.productList.hashCode();
        }

        @Override
        public final String toString() {
            return "Amazon(productList=" + this.productList + ")";
        }
    }

    public static final class Google extends ProductDetailRequest {
        private final List<String> productList;

        private final String type;

        public Google(String type, List productList) {
            // Unlike Amazon, both arguments are checked up front, which is what lets hashCode and
            // equals use type and productList without null guards.
            ParamChecks.checkNotNullParameter("productList", productList);
            ParamChecks.checkNotNullParameter("type", type);
            this.productList = productList;
            this.type = type;
        }

        public final List getProductList() {
            return this.productList;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProductDetailRequest.Google)) {
                return false;
            }
            ProductDetailRequest.Google google = (ProductDetailRequest.Google) obj;
            if (!ParamChecks.areEqual(this.productList, google.productList)) {
                return false;
            }
            // Both the list and the type must match, so the same ids under two type strings are
            // two different requests.
            if (!ParamChecks.areEqual(this.type, google.type)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Adds the type's hash to 31 times the list's hash; for example, hashes 7 and 2 give 7
            // + 62 = 69.
            return this.type.hashCode() + (this.productList.hashCode() * 31);
        }

        @Override
        public final String toString() {
            List productList = this.productList;
            String type = this.type;
            // Lists the product list first, then the type, for example Google(productList=[a],
            // type=t) with a standard list.
            StringBuilder builder = new StringBuilder("Google(productList=");
            builder.append(productList);
            builder.append(", type=");
            builder.append(type);
            builder.append(")");
            return builder.toString();
        }
    }
}

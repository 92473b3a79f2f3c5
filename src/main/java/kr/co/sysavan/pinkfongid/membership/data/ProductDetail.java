/*
 * Models the store-side details of a product in two variants. Both share one abstract contract of
 * three string accessors: subscription period, product id and price. Code holding a ProductDetail
 * can therefore match it against products by id without knowing which variant it has. Google keeps
 * seven values fixed by its constructor, and Amazon has four mutable fields. Each variant defines
 * equals, hashCode and toString over all of its own fields, so instances compare by value rather
 * than identity, and each nests its own SubscriptionPeriod enum.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import kotlin.jvm.internal.Intrinsics;

import A.h;

import com.google.android.gms.internal.ads.f_2;

import kotlin.enums.EnumEntries;

import t4.c0_2;

/**
 * Only the three accessors below are shared; attachProductDetails in ProductKt relies solely on
 * getProductId to pair a detail with a product.
 */
public abstract class ProductDetail {
    public abstract String getSubscriptionPeriod();
    public abstract String getProductId();
    public abstract String getPrice();

    public static final class Google extends ProductDetail {
        private final String price;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String productId;
        private final String subscriptionPeriod;
        private final String title;
        private final String type;

        /**
         * Constants here are written in ISO 8601 duration form, for example P1W for one week; the
         * subscriptionPeriod field is a plain String, and nothing in this class checks it against
         * them.
         */
        public enum SubscriptionPeriod {
            P1W,
            P1M,
            P2M,
            P3M,
            P6M,
            P1Y;

            /**
             * Built once, when the enum class initialises, from the array that values() returns.
             */
            private static final EnumEntries $ENTRIES = c0_2.p(values());
        }

        public Google(
            String price,
            long priceAmountMicros,
            String priceCurrencyCode,
            String productId,
            String subscriptionPeriod,
            String title,
            String type
        ) {
            // Only productId, title and type are checked, and a null among them stops
            // construction; price, priceCurrencyCode and subscriptionPeriod are stored even when
            // null.
            Intrinsics.checkNotNullParameter(productId, "productId");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            this.price = price;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.productId = productId;
            this.subscriptionPeriod = subscriptionPeriod;
            this.title = title;
            this.type = type;
        }

        @Override
        public String getSubscriptionPeriod() {
            return subscriptionPeriod;
        }

        @Override
        public String getProductId() {
            return productId;
        }

        @Override
        public String getPrice() {
            return price;
        }

        public final long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @Override
        public final int hashCode() {
            int result = price.hashCode() * 31;
            // The long is folded to an int by XOR-ing its high and low 32 bits: 4294967301 (high
            // word 1, low word 5) gives 5 ^ 1 = 4.
            result = (result + (int) (priceAmountMicros ^ (priceAmountMicros >>> 32))) * 31;
            result = f_2.h(result, 31, priceCurrencyCode);
            result = f_2.h(result, 31, productId);
            result = f_2.h(result, 31, subscriptionPeriod);
            result = f_2.h(result, 31, title);
            // type is added last without a further multiply by 31; the fields hashed are the same
            // seven that equals compares, so equal objects hash alike.
            return type.hashCode() + result;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Google(price=");
            builder.append(price);
            builder.append(", priceAmountMicros=");
            builder.append(priceAmountMicros);
            f_2.w(builder, ", priceCurrencyCode=", priceCurrencyCode, ", productId=", productId);
            f_2.w(builder, ", subscriptionPeriod=", subscriptionPeriod, ", title=", title);
            return builder.append(", type=").append(type).append(")").toString();
        }

        @Override
        public final boolean equals(Object other) {
            // Identity short-circuits; otherwise every field must match, strings through the
            // null-safe Intrinsics.areEqual and the micros amount by value.
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProductDetail.Google)) {
                return false;
            }
            ProductDetail.Google otherGoogle = (ProductDetail.Google) other;
            if (!Intrinsics.areEqual(price, otherGoogle.price)) {
                return false;
            }
            if (priceAmountMicros != otherGoogle.priceAmountMicros) {
                return false;
            }
            if (!Intrinsics.areEqual(priceCurrencyCode, otherGoogle.priceCurrencyCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(productId, otherGoogle.productId)) {
                return false;
            }
            if (!Intrinsics.areEqual(subscriptionPeriod, otherGoogle.subscriptionPeriod)) {
                return false;
            }
            if (!Intrinsics.areEqual(title, otherGoogle.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(type, otherGoogle.type)) {
                return false;
            }
            return true;
        }
    }

    public static final class Amazon extends ProductDetail {
        private String productId;
        private String price;
        private String type;
        private String subscriptionPeriod;

        /**
         * Each code carries a readable label, so P1M.getPeriod() returns "Monthly" and
         * P1Y.getPeriod() returns "Annual".
         */
        public enum SubscriptionPeriod {
            P1M("Monthly"),
            P1Y("Annual");

            private static final EnumEntries $ENTRIES = c0_2.p(values());
            private final String period;

            SubscriptionPeriod(String period) {
                this.period = period;
            }

            public final String getPeriod() {
                return this.period;
            }
        }

        @Override
        public String getSubscriptionPeriod() {
            return subscriptionPeriod;
        }

        @Override
        public String getProductId() {
            return productId;
        }

        @Override
        public String getPrice() {
            return price;
        }

        @Override
        public final int hashCode() {
            // Starts from productId's hash times 31, then folds in price and type, and adds
            // subscriptionPeriod's hash last, covering the same four fields that equals compares.
            int result = f_2.h(f_2.h(productId.hashCode() * 31, 31, price), 31, type);
            return subscriptionPeriod.hashCode() + result;
        }

        @Override
        public final String toString() {
            return h.p("Amazon(productId=", productId, ", price=", price, ", type=").append(type)
                    .append(", subscriptionPeriod=").append(subscriptionPeriod).append(")").toString();
        }

        @Override
        public final boolean equals(Object other) {
            // Compares productId, price, type and subscriptionPeriod in turn with null-safe
            // equality, returning false at the first mismatch.
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProductDetail.Amazon)) {
                return false;
            }
            ProductDetail.Amazon otherAmazon = (ProductDetail.Amazon) other;
            if (!Intrinsics.areEqual(productId, otherAmazon.productId)) {
                return false;
            }
            if (!Intrinsics.areEqual(price, otherAmazon.price)) {
                return false;
            }
            if (!Intrinsics.areEqual(type, otherAmazon.type)) {
                return false;
            }
            if (!Intrinsics.areEqual(subscriptionPeriod, otherAmazon.subscriptionPeriod)) {
                return false;
            }
            return true;
        }
    }
}

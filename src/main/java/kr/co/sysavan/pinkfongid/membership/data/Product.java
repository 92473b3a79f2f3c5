/*
 * Models two kinds of store product, Interactive and Ptv, and their purchase state, which Gson
 * reads from JSON through @SerializedName keys into private fields. Both keep the server's
 * purchase_status as a raw string. The base class reads it through statusValue, which picks the
 * subclass by instanceof. Each subclass adds its own predicates that compare that string, or the
 * type field, with the wire values held in its nested enums. The two ProductDetail values are not
 * in the JSON: they are transient and filled later through setOriginalDetail and setSaleDetail.
 * Equality differs by subclass: Interactive compares productId alone, while Ptv compares every
 * field, the details included.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import androidx.fragment.app.FragmentActivity;

import kotlin.enums.EnumEntries;

import config.AppConfig;

import checks.ParamChecks;

/**
 * The shared helpers assume every instance is an Interactive or a Ptv: statusValue and isAvailable
 * cast anything that is not an Interactive to Ptv.
 */
public abstract class Product {
    // The unpurchasable states under the names the purchase screen's dialogs test them: each
    // compares purchase_status with the wire value it stands for.
    private String statusValue() {
        // Each subclass keeps purchaseStatus private behind its own getter, so the base class
        // branches on the runtime type; the value is null when the JSON had no purchase_status
        // key.
        return this instanceof Interactive ? ((Interactive) this).getPurchaseStatus() : ((Ptv) this).getPurchaseStatus();
    }

    private boolean statusIs(String value) {
        // The non-null literal is the receiver of equals, so a null status yields false instead of
        // throwing; with purchase_status absent, every check below returns false.
        return value.equals(statusValue());
    }

    /**
     * Returns the raw status unchanged, whether it names a purchasable case, an unpurchasable one,
     * or is null.
     */
    public String getUnpurchasableStatus() { return statusValue(); }
    public boolean isPurchasedByOtherPid() { return statusIs("purchased_nc_item_by_other_pid_and_require_login"); }
    public boolean isPurchasedInOtherMarket() { return statusIs("subscribed_from_other_stores"); }
    /**
     * True for either of two wire values, so a product not sold in the buyer's country and one not
     * yet on sale take the same path.
     */
    public boolean isPurchaseBlocked() { return statusIs("not_supported_country") || statusIs("scheduled_for_sale"); }
    /**
     * Covers two wire values: the total-subscription one, which both subclasses' enums list, and
     * the ptv one, which only Ptv's enum lists.
     */
    public boolean isSubscribedByOtherAccount() { return statusIs("subscribed_total_subs_by_other_pid") || statusIs("subscribed_ptv_subs_by_other_pid"); }
    public boolean isSubscribedOnOtherDevice() { return statusIs("ready_for_down_up_grade_from_other_store"); }
    public boolean isSubscriptionPending() { return statusIs("ready_for_down_up_grade"); }
    public boolean isRestoreRequired() { return statusIs("subscribed_subs_total_by_current_pid_and_require_login"); }
    /**
     * already_subs_subscribed also counts in isAlreadySubscribed below, so a product in this state
     * reports true from both.
     */
    public boolean isOwnedTotalSubs() { return statusIs("already_subs_subscribed"); }
    public boolean isRequireLoginWhenSubscribed() { return statusIs("subscribed_subs_require_login"); }
    public boolean isRequireLoginWhenUnsubscribed() { return statusIs("unsubscribed_subs_require_login"); }
    public boolean isRequireLoginForPopup() { return statusIs("subscribed_total_subs_by_other_pid_and_require_login"); }
    /**
     * Interactive declares isAlreadySubscribed with the same signature, which overrides this one
     * and matches only already_subscribed; on an Interactive, already_subs_subscribed therefore
     * never makes this return true.
     */
    public boolean isAlreadySubscribed() { return statusIs("already_subscribed") || statusIs("already_subs_subscribed"); }
    /**
     * Interactive overrides this with its own check against its AlreadyPurchased constant, which
     * holds the same string.
     */
    public boolean isAlreadyPurchased() { return statusIs("already_purchased"); }
    // ProductKt's list checks: bought or subscribed, and offered for sale (purchasable flag).
    public boolean isPurchased() { return isSubscribed() || isAlreadyPurchased(); }
    /**
     * Ptv has no isPurchasable getter, so its private field is read directly, which Java allows
     * because both classes are nested in Product; the flag comes from the JSON purchasable key,
     * separate from purchase_status.
     */
    public boolean isAvailable() { return this instanceof Interactive ? ((Interactive) this).isPurchasable() : ((Ptv) this).isPurchasable; }


    /**
     * Marker type shared by the four status enums, so either family from either subclass can be
     * handled as one type; it declares no methods.
     */
    public interface PurchaseStatus {}

    /**
     * Both subclasses implement this as a plain read of the has_owner_uid flag.
     */
    public abstract boolean hasOwnerUid();

    /**
     * Returns the entry parsed from the inapp key; neither subclass computes or caches it.
     */
    public abstract InApp getInApp();

    /**
     * Comes from setOriginalDetail, not from JSON, so it reads null until that setter runs.
     */
    public abstract ProductDetail getOriginalDetail();

    /**
     * Returns the entry parsed from the original_price_inapp key, separate from getInApp.
     */
    public abstract InApp getOriginalPriceInApp();

    /**
     * Comes from setSaleDetail, not from JSON, so it reads null until that setter runs.
     */
    public abstract ProductDetail getSaleDetail();

    /**
     * Returns the server's is_subscribed flag as sent; isPurchased builds on it.
     */
    public abstract boolean isSubscribed();

    /**
     * Both subclasses combine is_subscribed with a type field equal to total-subs.
     */
    public abstract boolean isSubscribedTotalSubs();

    /**
     * Adds the requirement that is_binding_by_current_pid is true.
     */
    public abstract boolean isSubscribedBoundTotalSubs();

    /**
     * Like the bound check but with is_binding_by_current_pid false, so for one product at most
     * one of the two can be true.
     */
    public abstract boolean isSubscribedUnboundTotalSubs();

    /**
     * Both subclasses store the value in a transient field, which Gson neither writes out nor
     * restores.
     */
    public abstract void setOriginalDetail(ProductDetail productDetail);

    public abstract void setSaleDetail(ProductDetail productDetail);

    /**
     * Products whose type is nc-item or total-subs; apart from the two transient details,
     * purchaseStatus is the only parsed field with a setter.
     */
    public static final class Interactive extends Product {

        /**
         * Wire values of the type field; isNcItem and isTotalSubs compare type with getValue() of
         * these constants.
         */
        public enum Type {

            NcItem("nc-item"),

            // 통합구독
            TotalSubs("total-subs");


            /**
             * The exact string the type field must equal for this constant to match.
             */
            private final String value;

            Type(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            /**
             * Built once at class initialization from values(), which lists the constants in
             * declaration order.
             */
            private static final EnumEntries entries = AppConfig.entriesOf(values());

        }

        /**
         * Status strings grouped as unpurchasable; each has an is... method below that compares
         * purchaseStatus with its value.
         */
        public enum UnPurchasableStatus implements PurchaseStatus {
            ScheduledSale("scheduled_for_sale"), // 판매 예정
            ReadyForDownUpGrade("ready_for_down_up_grade"),
            SubscribedFromOtherStores("subscribed_from_other_stores"), // 다른 스토어에서 구매/구독함
            ReadyForDownUpGradeFromOtherStore("ready_for_down_up_grade_from_other_store"),
            NotSupportedCountry("not_supported_country"), // 지원되지 않는 결제 국가
            SubscribedSubsRequireLogin("subscribed_subs_require_login"),
            SubscribedTotalSubsByOtherPid("subscribed_total_subs_by_other_pid"),
            /**
             * Holds the same string that isRestoreRequired in the base class tests.
             */
            SubscribedTotalSubsByCurrentPidAndRequireLogin("subscribed_subs_total_by_current_pid_and_require_login"), // 구매/구독함 - 로그인 필요
            SubscribedTotalSubsByOtherPidAndRequireLogin("subscribed_subs_total_by_other_pid_and_require_login"),
            /**
             * Holds the same string that isPurchasedByOtherPid in the base class tests.
             */
            PurchasedNcItemByOtherPidAndRequireLogin("purchased_nc_item_by_other_pid_and_require_login"),
            AlreadySubscribed("already_subscribed"), // 이미 구독 여부
            AlreadyPurchased("already_purchased"); // 이미 구매 여부

            private final String value;

            UnPurchasableStatus(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            private static final EnumEntries entries = AppConfig.entriesOf(values());
        }

        /**
         * Status strings grouped as purchasable; isDifferentMarket through
         * isUnsubscribedSubsRequiringLogin match them.
         */
        public enum PurchasableStatus implements PurchaseStatus {
            DifferentMarket("duplicated_purchase_different_market"), // 다른 마켓 중복
            DuplicateSubscribe("duplicated_subscribe"), // 중복 구독
            SubscribedTotalSubsButCanPurchase("subscribed_total_subs_but_can_purchase"),
            SubscribedTotalSubsByOtherPidButCanPurchase("subscribed_total_subs_by_other_pid_but_can_purchase"),
            PurchasedNcItemByOtherPidButCanPurchase("purchased_nc_item_by_other_pid_but_can_purchase"),
            RequireLoginWhenPurchaseTotalSubs("require_login_when_purchase_total_subs"),
            /**
             * Holds the same string that isRequireLoginWhenUnsubscribed in the base class tests.
             */
            UnSubscribedSubsRequireLogin("unsubscribed_subs_require_login"); // 구매/구독하지 않음 - 로그인 필요

            private final String value;

            PurchasableStatus(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            private static final EnumEntries entries = AppConfig.entriesOf(values());

        }

        @SerializedName("product_id") private String productId;
        @SerializedName("display_id") private String displayId;
        @SerializedName("status") private String status;
        @SerializedName("title") private String title;
        @SerializedName("owned_item") private OwnedItem ownedItem;
        /**
         * Parsed from latest_update_date; in this class only toString reads it.
         */
        @SerializedName("latest_update_date") private long latestUpdate;
        @SerializedName("badge") private String badge;
        @SerializedName("type") private String type;
        /**
         * Splits subscriptions into bound and unbound in the isSubscribed...Bound and ...Unbound
         * checks.
         */
        @SerializedName("is_binding_by_current_pid") private boolean isBindingCurrentId;
        @SerializedName("thumbnail") private ImageUrl thumbnail;
        /**
         * Read by isPurchasable and through it by the base isAvailable; no code here links it to
         * purchaseStatus.
         */
        @SerializedName("purchasable") private boolean isPurchasable;
        /**
         * Every status check reads this at call time, so a value set through setPurchaseStatus
         * replaces the server's for all of them.
         */
        @SerializedName("purchase_status") private String purchaseStatus;
        @SerializedName("inapp") private InApp inApp;
        @SerializedName("seq") private int sequence;
        @SerializedName("original_price_inapp") private InApp originalPriceInApp;
        @SerializedName("has_owner_uid") private boolean hasOwnerUID;
        @SerializedName("is_subscribed") private boolean isSubscribed;
        @SerializedName("is_stress")private boolean isStress;

        @SerializedName("is_speech_bubble") private boolean isSpeechBubble;
        /**
         * Filled from the JSON key purchase_type and returned by getSubscriptionPeriod.
         */
        @SerializedName("purchase_type") private String subscriptionPeriod;

        /**
         * transient makes Gson skip these two, so after parsing both stay null until the setters
         * run.
         */
        private transient ProductDetail originalDetail;
        private transient ProductDetail saleDetail;

        @Override
        public boolean hasOwnerUid() {
            return hasOwnerUID;
        }

        @Override
        public InApp getInApp() {
            return inApp;
        }

        @Override
        public ProductDetail getOriginalDetail() {
            return originalDetail;
        }

        @Override
        public InApp getOriginalPriceInApp() {
            return originalPriceInApp;
        }

        @Override
        public ProductDetail getSaleDetail() {
            return saleDetail;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality rests on productId alone, so two parses of one product with different
            // status or flags compare equal; any non-Interactive object, a Ptv with the same id
            // included, is never equal.
            if (obj == null || !(obj instanceof Interactive)) return false;
            return ParamChecks.areEqual(productId, ((Interactive) obj).getProductId());
        }

        @Override
        public boolean isSubscribedTotalSubs() {
            // The non-short-circuit & still evaluates isTotalSubs when isSubscribed is false; the
            // result equals that of &&.
            return isSubscribed & isTotalSubs();
        }

        @Override
        public boolean isSubscribedBoundTotalSubs() {
            // True only when all three hold: is_subscribed true, bound to the current id, and type
            // total-subs.
            return isSubscribed & isBindingCurrentId & isTotalSubs();
        }

        @Override
        public boolean isSubscribedUnboundTotalSubs() {
            return isSubscribed & !isBindingCurrentId & isTotalSubs();
        }

        /**
         * The nc-item counterpart of isSubscribedUnboundTotalSubs; it is not in Product, so a
         * caller needs an Interactive reference.
         */
        public boolean isSubscribedUnboundNcItem() {
            return isSubscribed & !isBindingCurrentId & isNcItem();
        }


        @Override
        public int hashCode() {
            // Uses only productId, matching equals, so equal objects hash alike; productId "a"
            // (hash 97) gives 3007. A null productId makes this throw NullPointerException.
            return productId.hashCode() * 31;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            // Changes what every status predicate and the base statusValue report from then on;
            // equals and hashCode are unaffected because they use productId only.
            this.purchaseStatus = purchaseStatus;
        }

        public boolean isSpeechBubble() {
            return isSpeechBubble;
        }

        public boolean isStress() {
            return isStress;
        }

        @Override
        public boolean isSubscribed() {
            return isSubscribed;
        }

        @Override
        public void setOriginalDetail(ProductDetail productDetail) {
            originalDetail = productDetail;
        }

        @Override
        public void setSaleDetail(ProductDetail productDetail) {
            saleDetail = productDetail;
        }

        public boolean isBindingCurrentId() {
            return isBindingCurrentId;
        }

        /**
         * The bound counterpart of isSubscribedUnboundNcItem: subscribed, bound to the current id,
         * and type nc-item.
         */
        public boolean isSubscribedBoundNcItem() {
            return isSubscribed & isBindingCurrentId & isNcItem();
        }

        public boolean isDifferentMarket() {
            // Compares with the enum constant's value rather than a literal, so editing the enum's
            // string changes this check too.
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.DifferentMarket.getValue()); // 다른 마켓 중복
        }

        public boolean isDuplicateSubscribe() {
            // Matches Interactive's own DuplicateSubscribe string, which is not the same text as
            // Ptv's constant of that name.
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.DuplicateSubscribe.getValue()); // 중복 구독
        }

        public boolean isNcItem() {
            // Matches when the type field equals nc-item.
            return ParamChecks.areEqual(type, Type.NcItem.getValue());
        }

        public boolean isSubscribedTotalSubsPurchasable() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.SubscribedTotalSubsButCanPurchase.getValue());
        }

        public boolean isSubscribedTotalSubsByOtherPidPurchasable() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.getValue());
        }

        public boolean isPurchasedNcItemByOtherPidPurchasable() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.PurchasedNcItemByOtherPidButCanPurchase.getValue());
        }

        public boolean isRequireLoginWhenPurchaseTotalSubs() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.getValue());
        }

        public boolean isUnsubscribedSubsRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.UnSubscribedSubsRequireLogin.getValue());
        }

        public boolean isSubscribedSubsRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedSubsRequireLogin.getValue());
        }

        public boolean isScheduledSale() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ScheduledSale.getValue());
        }

        public boolean isReadyForDownUpGrade() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ReadyForDownUpGrade.getValue());
        }

        public boolean isSubscribedFromOtherStores() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedFromOtherStores.getValue());
        }

        public boolean isReadyForDownUpGradeFromOtherStore() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ReadyForDownUpGradeFromOtherStore.getValue());
        }

        public boolean isNotSupportedCountry() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.NotSupportedCountry.getValue());
        }

        public boolean isSubscribedTotalSubsByOtherPidRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.getValue());
        }

        public boolean isSubscribedTotalSubsByCurrentPidRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.getValue());
        }

        public boolean isSubscribedTotalSubsByOtherPid() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
        }

        /**
         * Plain getter of the purchasable flag; the base isAvailable calls it for Interactive
         * products.
         */
        public boolean isPurchasable() {
            return isPurchasable;
        }

        public boolean isAlreadySubscribed() {
            // Overrides the base isAlreadySubscribed and narrows it to already_subscribed only.
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.AlreadySubscribed.getValue());
        }

        public boolean isAlreadyPurchased() {
            // Overrides the base isAlreadyPurchased; isPurchased reaches this version for
            // Interactive products.
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.AlreadyPurchased.getValue());
        }

        // Debug only: shows which popup case the purchase status leads to
        public void logPurchaseStatus(FragmentActivity fragment, boolean differentMarket, boolean duplicateSubs, boolean scheduled, boolean readyForDownUpGrade){

            // The caller's four flags are joined first: true, false, false, true gives "true |
            // false | false | true". The label of the matching status is then put in front.
            String status = differentMarket + " | "
                    + duplicateSubs + " | "
                    + scheduled  + " | "
                    + readyForDownUpGrade;

            // With debugging off, the method returns before any status check and logs nothing,
            // although the flag string is already built.
            if(!AppConfig.debugEnabled)
                return;

            // Each branch tests a different wire string, so at most one matches, and the order
            // does not change the result. Several cases share a label, and an unknown or null
            // status falls through to [???]. For example, scheduled_for_sale with flags false,
            // false, true, false logs the [L] label followed by "false | false | true | false".
            if(isDifferentMarket()) status = "[J] 팝업 - " + status;
            else if(isDuplicateSubscribe()) status = "[J] 팝업 - " + status;
            else if(isSubscribedTotalSubsPurchasable()) status = "[D] 팝업 - " + status;
            else if(isSubscribedTotalSubsByOtherPidPurchasable()) status = "[C-1] 팝업 - " + status;
            else if(isPurchasedNcItemByOtherPidPurchasable()) status = "[C-3] 팝업 - " + status;
            else if(isRequireLoginWhenPurchaseTotalSubs()) status = "[W-1] 팝업 - " + status;
            else if(isUnsubscribedSubsRequiringLogin()) status = "[W-2] 팝업 - " + status;
            else if(isSubscribedSubsRequiringLogin()) status = "[W-3] 팝업 - " + status;
            else if(isScheduledSale()) status = "[L] 팝업 - " + status;
            else if(isReadyForDownUpGrade()) status = "[H] 팝업 - " + status;
            else if(isSubscribedFromOtherStores()) status = "[GEK] 팝업 - " + status;
            else if(isReadyForDownUpGradeFromOtherStore()) status = "[GEK] 팝업 - " + status;
            else if(isNotSupportedCountry()) status = "[A] 팝업 - " + status;
            else if(isSubscribedTotalSubsByOtherPid()) status = "[C-2] 팝업 - " + status;
            else if(isSubscribedTotalSubsByOtherPidRequiringLogin()) status = "[Z-2] 팝업 - " + status;
            else if(isSubscribedTotalSubsByCurrentPidRequiringLogin()) status = "[Z-1] 팝업 - " + status;
            else if(isPurchasedNcItemByOtherPidRequiringLogin()) status = "[Z-2] 팝업 - " + status;
            else if(isAlreadySubscribed()) status = "[GEK] 팝업 - " + status;
            else if(isAlreadyPurchased()) status = "[X] 팝업 - " + status;
            else status = "[???] 팝업 - " + status;

            // Passes the activity and the labelled string to AppConfig.debugLog.
            AppConfig.debugLog(fragment, status);

        }

        /**
         * Declared after logPurchaseStatus, which calls it near the end of its chain.
         */
        public boolean isPurchasedNcItemByOtherPidRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.getValue());
        }

        public boolean isTotalSubs() {
            // Matches when the type field equals total-subs, the value Ptv also uses for the same
            // constant.
            return ParamChecks.areEqual(type, Type.TotalSubs.getValue());
        }

        public String getBadge(){ return badge; }

        public OwnedItem getOwnedItem(){ return ownedItem; }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public int getSequence() {
            return sequence;
        }

        public String getStatus() {
            return status;
        }

        public String getSubscriptionPeriod() {
            return subscriptionPeriod;
        }

        public ImageUrl getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            // Lists every field, the transient details included, with each object's own toString
            // nested in the result.
            return "Interactive(displayId=" + displayId +
                    ", productId=" + productId +
                    ", status=" + status +
                    ", title=" + title +
                    ", ownedItem=" + ownedItem +
                    ", latestUpdate=" + latestUpdate +
                    ", badge=" + badge +
                    ", type=" + type +
                    ", isBindingCurrentId=" + isBindingCurrentId +
                    ", thumbnail=" + thumbnail +
                    ", isPurchasable=" + isPurchasable +
                    ", purchaseStatus=" + purchaseStatus +
                    ", inApp=" + inApp +
                    ", sequence=" + sequence +
                    ", originalPriceInApp=" + originalPriceInApp +
                    ", isStress=" + isStress +
                    ", subscriptionPeriod=" + subscriptionPeriod +
                    ", isSpeechBubble=" + isSpeechBubble +
                    ", hasOwnerUID=" + hasOwnerUID +
                    ", isSubscribed=" + isSubscribed +
                    ", originalDetail=" + originalDetail +
                    ", saleDetail=" + saleDetail + ')';
        }
    }

    /**
     * Products whose type is subs or total-subs. Unlike Interactive, it adds a level field and has
     * no setter for purchaseStatus, and its equals and hashCode cover every field.
     */
    public static final class Ptv extends Product {

        /**
         * Uses subs where Interactive uses nc-item; total-subs is the same string in both.
         */
        public enum Type {

            PtvSubs("subs"),

            // 통합구독
            TotalSubs("total-subs");


            private final String value;

            Type(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            private static final EnumEntries entries = AppConfig.entriesOf(values());

        }

        /**
         * Its list differs from Interactive's. It adds the ptv other-account cases and
         * already_subs_subscribed, and lacks already_subscribed and already_purchased.
         */
        public enum UnPurchasableStatus implements PurchaseStatus {
            ScheduledSale("scheduled_for_sale"), // 판매 예정
            ReadyForDownUpGrade("ready_for_down_up_grade"),
            ReadyForDownUpGradeFromOtherStore("ready_for_down_up_grade_from_other_store"),
            SubscribedFromOtherStores("subscribed_from_other_stores"), // 다른 스토어에서 구매/구독함
            NotSupportedCountry("not_supported_country"), // 지원되지 않는 결제 국가
            /**
             * Holds the same string that the base isRequireLoginForPopup tests.
             */
            SubscribedTotalSubsByOtherPidAndRequireLogin("subscribed_total_subs_by_other_pid_and_require_login"),
            SubscribedTotalSubsByOtherPid("subscribed_total_subs_by_other_pid"),
            SubscribedPtvSubsByOtherPidAndRequireLogin("subscribed_ptv_subs_by_other_pid_and_require_login"),
            /**
             * Holds the same string as the second case of the base isSubscribedByOtherAccount.
             */
            SubscribedPtvSubsByOtherPid("subscribed_ptv_subs_by_other_pid"),
            /**
             * Matched by isAlreadySubsSubscribed and also by the base isOwnedTotalSubs and
             * isAlreadySubscribed.
             */
            AlreadySubsSubscribed("already_subs_subscribed");


            private final String value;

            UnPurchasableStatus(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            private static final EnumEntries entries = AppConfig.entriesOf(values());
        }

        /**
         * Status strings grouped as purchasable for Ptv; the last constant has no Interactive
         * counterpart.
         */
        public enum PurchasableStatus implements PurchaseStatus {
            DifferentMarket("duplicated_purchase_different_market"), // 다른 마켓 중복
            DuplicateSubscribe("duplicate_subscribe"), // 중복 구독
            RequireLoginWhenPurchaseTotalSubs("require_login_when_purchase_total_subs"),
            SubscribedTotalSubsByCurrentPidButCanPurchase("subscribed_total_subs_by_current_id_but_can_purchase");


            private final String value;

            PurchasableStatus(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }


            private static final EnumEntries entries = AppConfig.entriesOf(values());

        }

        @SerializedName("product_id") private String productId;
        @SerializedName("display_id") private String displayId;
        @SerializedName("status") private String status;
        /**
         * Exists only on Ptv; it takes part in equals, hashCode and toString and has no getter.
         */
        @SerializedName("level") private String level;
        @SerializedName("title") private String title;
        @SerializedName("owned_item") private OwnedItem ownedItem;
        @SerializedName("latest_update_date") private long latestUpdate;
        @SerializedName("badge") private String badge;
        @SerializedName("type") private String type;
        /**
         * Splits subscriptions into bound and unbound in the ...Bound and ...Unbound checks below.
         */
        @SerializedName("is_binding_by_current_pid") private boolean isBindingCurrentId;
        @SerializedName("thumbnail") private ImageUrl thumbnail;
        @SerializedName("purchasable") private boolean isPurchasable;
        @SerializedName("purchase_status") private String purchaseStatus;
        @SerializedName("inapp") private InApp inApp;
        @SerializedName("seq") private int sequence;
        @SerializedName("original_price_inapp") private InApp originalPriceInApp;
        @SerializedName("has_owner_uid") private boolean hasOwnerUID;
        @SerializedName("is_subscribed") private boolean isSubscribed;
        @SerializedName("is_stress")private boolean isStress;
        @SerializedName("is_speech_bubble") private boolean isSpeechBubble;

        // ProductKt's featured/recommended checks: the stressed flag and the "recommend" badge.
        public boolean isFeatured() { return isStress; }
        /**
         * Badge's value field is private but readable here because both types are nested in
         * Product. Calling equals on the constant's string makes a null badge give false.
         */
        public boolean isRecommended() { return Badge.Recommend.value.equals(badge); }

        /**
         * transient, so Gson leaves both null after parsing; unlike Interactive, they still count
         * in equals and hashCode.
         */
        private transient ProductDetail originalDetail;
        private transient ProductDetail saleDetail;

        public boolean isScheduledSale() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ScheduledSale.getValue());
        }

        public boolean isSubscribedFromOtherStores() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedFromOtherStores.getValue());
        }

        public boolean isSubscribedTotalSubsByOtherPid() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
        }

        public boolean isSubscribedTotalSubsByOtherPidRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.getValue());
        }

        public boolean isSubscribedPtvSubsByOtherPid() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedPtvSubsByOtherPid.getValue());
        }

        public boolean isSubscribedPtvSubsByOtherPidRequiringLogin() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.getValue());
        }

        /**
         * The Ptv-only purchasable case for a total subscription held by the current account.
         */
        public boolean isSubscribedTotalSubsByCurrentPidPurchasable() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.SubscribedTotalSubsByCurrentPidButCanPurchase.getValue());
        }

        public boolean isRequireLoginWhenPurchaseTotalSubs() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.getValue());
        }

        public boolean isReadyForDownUpGrade() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ReadyForDownUpGrade.getValue());
        }

        public boolean isReadyForDownUpGradeFromOtherStore() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.ReadyForDownUpGradeFromOtherStore.getValue());
        }

        public boolean isNotSupportedCountry() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.NotSupportedCountry.getValue());
        }

        /**
         * Matches Ptv's own DuplicateSubscribe string, which is not the same text as Interactive's
         * constant of that name.
         */
        public boolean isDuplicateSubscribe() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.DuplicateSubscribe.getValue()); // 중복 구독
        }

        public boolean isDifferentMarket() {
            return ParamChecks.areEqual(purchaseStatus, PurchasableStatus.DifferentMarket.getValue()); // 다른 마켓 중복
        }
        public boolean isTotalSubs() {
            return ParamChecks.areEqual(type, Type.TotalSubs.getValue());
        }
        /**
         * Matches when the type field equals subs.
         */
        public boolean isPtvSubs() {
            return ParamChecks.areEqual(type, Type.PtvSubs.getValue());
        }

        @Override
        public boolean hasOwnerUid() {
            return hasOwnerUID;
        }

        @Override
        public InApp getInApp() {
            return inApp;
        }

        @Override
        public ProductDetail getOriginalDetail() {
            return originalDetail;
        }

        @Override
        public InApp getOriginalPriceInApp() {
            return originalPriceInApp;
        }

        @Override
        public ProductDetail getSaleDetail() {
            return saleDetail;
        }

        @Override
        public boolean isSubscribedTotalSubs() {
            return isSubscribed & isTotalSubs();
        }

        /**
         * The subs counterpart of isSubscribedTotalSubs; it is not in Product, so a caller needs a
         * Ptv reference.
         */
        public boolean isSubscribedPtvSubs() {
            return isSubscribed & isPtvSubs();
        }

        @Override
        public boolean isSubscribedBoundTotalSubs() {
            return isSubscribed & isBindingCurrentId & isTotalSubs();
        }

        public boolean isSubscribedBoundPtvSubs() {
            // True only when is_subscribed is true, the product is bound to the current id, and
            // the type is subs.
            return isSubscribed & isBindingCurrentId & isPtvSubs();
        }

        @Override
        public boolean isSubscribedUnboundTotalSubs() {
            return isSubscribed & !isBindingCurrentId & isTotalSubs();
        }

        public boolean isSubscribedUnboundPtvSubs() {
            // The unbound form of isSubscribedBoundPtvSubs, with is_binding_by_current_pid false.
            return isSubscribed & !isBindingCurrentId & isPtvSubs();
        }

        // Debug only: shows which popup case the purchase status leads to
        public void logPurchaseStatus(FragmentActivity fragment){
            // Every branch of the chain below assigns this, so it is always set before the log
            // call.
            String status;

            // Checked before any comparison; unlike the Interactive version, there are no caller
            // flags to append.
            if(!AppConfig.debugEnabled)
                return;

            // As in Interactive, every branch tests a distinct string, so at most one matches;
            // subscribed_ptv_subs_by_other_pid yields [Z-2]. Any status not listed, null included,
            // gives [???].
            if(isDifferentMarket()) status = "[J] 팝업";
            else if(isDuplicateSubscribe()) status = "[J] 팝업";
            else if(isSubscribedFromOtherStores()) status = "[G] 팝업";
            else if(isRequireLoginWhenPurchaseTotalSubs()) status = "[W-1] 팝업";
            else if(isReadyForDownUpGrade()) status = "[H] 팝업";
            else if(isScheduledSale()) status = "[L] 팝업";
            else if(isReadyForDownUpGradeFromOtherStore()) status = "[GEK] 팝업";
            else if(isNotSupportedCountry()) status = "[A] 팝업";
            else if(isSubscribedTotalSubsByOtherPidRequiringLogin()) status = "[Z] 팝업";
            else if(isSubscribedTotalSubsByOtherPid()) status = "[C-2] 팝업";
            else if(isSubscribedTotalSubsByCurrentPidPurchasable()) status = "[D] 팝업";
            else if(isSubscribedPtvSubsByOtherPidRequiringLogin()) status = "[Z-3] 팝업";
            else if(isSubscribedPtvSubsByOtherPid()) status = "[Z-2] 팝업";
            else if(isAlreadySubsSubscribed()) status = "[GEK] 팝업";
            else status = "[???] 팝업";

            AppConfig.debugLog(fragment, status);

        }

        @Override
        public int hashCode() {
            // A 31-multiplier hash over all fields, in the same order equals compares them.
            // displayId, productId, status, level, title and type are dereferenced without a null
            // check, so each must be non-null or this throws NullPointerException.
            int result = displayId.hashCode() * 31;
            result += productId.hashCode();
            result *= 31;
            result += status.hashCode();
            result *= 31;
            result += level.hashCode();
            result *= 31;
            result += title.hashCode();
            result *= 31;
            result += ownedItem == null ? 0 : ownedItem.hashCode();
            result *= 31;
            // Folds the long to an int the way Long.hashCode does: for 2^32 + 5, the shift gives
            // 1, the XOR gives 2^32 + 4, and the cast keeps the low 32 bits, 4.
            result += (int) (latestUpdate ^ (latestUpdate >>> 32));
            result *= 31;
            result += badge == null ? 0 : badge.hashCode();
            result *= 31;
            result += type.hashCode();
            result *= 31;
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false; the other
            // flags below use the same pair.
            result += isBindingCurrentId ? 1231 : 1237;
            result *= 31;
            result += thumbnail == null ? 0 : thumbnail.hashCode();
            result *= 31;
            result += isPurchasable ? 1231 : 1237;
            result *= 31;
            result += purchaseStatus == null ? 0 : purchaseStatus.hashCode();
            result *= 31;
            result += inApp == null ? 0 : inApp.hashCode();
            result *= 31;
            result += sequence;
            result *= 31;
            result += originalPriceInApp == null ? 0 : originalPriceInApp.hashCode();
            result *= 31;
            result += isSubscribed ? 1231 : 1237;
            result *= 31;
            result += isStress ? 1231 : 1237;
            result *= 31;
            result += isSpeechBubble ? 1231 : 1237;
            result *= 31;
            result += hasOwnerUID ? 1231 : 1237;
            result *= 31;
            // The transient details take part, so setting one changes the hash. A Ptv must not
            // have them set while it sits in a hash-based collection.
            result += originalDetail == null ? 0 : originalDetail.hashCode();
            result *= 31;
            result += saleDetail == null ? 0 : saleDetail.hashCode();
            return result;
        }

        @Override
        public boolean isSubscribed() {
            return isSubscribed;
        }

        @Override
        public boolean equals(Object other) {
            // Compares the same fields hashCode uses, so equal objects hash alike. After
            // setOriginalDetail or setSaleDetail, two otherwise identical products are equal only
            // if both received equal details.
            if (this == other) return true;
            if (!(other instanceof Ptv)) return false;
            if (!ParamChecks.areEqual(displayId, ((Ptv) other).displayId)) return false;
            if (!ParamChecks.areEqual(productId, ((Ptv) other).productId)) return false;
            if (!ParamChecks.areEqual(status, ((Ptv) other).status)) return false;
            if (!ParamChecks.areEqual(level, ((Ptv) other).level)) return false;
            if (!ParamChecks.areEqual(title, ((Ptv) other).title)) return false;
            if (!ParamChecks.areEqual(ownedItem, ((Ptv) other).ownedItem)) return false;
            // Primitive fields are compared with != directly; the reference fields go through
            // ParamChecks.areEqual.
            if (latestUpdate != ((Ptv) other).latestUpdate) return false;
            if (!ParamChecks.areEqual(badge, ((Ptv) other).badge)) return false;
            if (!ParamChecks.areEqual(type, ((Ptv) other).type)) return false;
            if (isBindingCurrentId != ((Ptv) other).isBindingCurrentId) return false;
            if (!ParamChecks.areEqual(thumbnail, ((Ptv) other).thumbnail)) return false;
            if (isPurchasable != ((Ptv) other).isPurchasable) return false;
            if (!ParamChecks.areEqual(purchaseStatus, ((Ptv) other).purchaseStatus)) return false;
            if (!ParamChecks.areEqual(inApp, ((Ptv) other).inApp)) return false;
            if (sequence != ((Ptv) other).sequence) return false;
            if (!ParamChecks.areEqual(originalPriceInApp, ((Ptv) other).originalPriceInApp)) return false;
            if (isSubscribed != ((Ptv) other).isSubscribed) return false;
            if (isStress != ((Ptv) other).isStress) return false;
            if (isSpeechBubble != ((Ptv) other).isSpeechBubble) return false;
            if (hasOwnerUID != ((Ptv) other).hasOwnerUID) return false;
            if (!ParamChecks.areEqual(originalDetail, ((Ptv) other).originalDetail)) return false;
            if (!ParamChecks.areEqual(saleDetail, ((Ptv) other).saleDetail)) return false;
            return true;
        }

        @Override
        public void setOriginalDetail(ProductDetail productDetail) {
            originalDetail = productDetail;
        }

        @Override
        public void setSaleDetail(ProductDetail productDetail) {
            saleDetail = productDetail;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        /**
         * The only Ptv method that tests already_subs_subscribed, and the last labelled case in
         * logPurchaseStatus.
         */
        public boolean isAlreadySubsSubscribed() {
            return ParamChecks.areEqual(purchaseStatus, UnPurchasableStatus.AlreadySubsSubscribed.getValue());
        }

        public boolean isBindingCurrentId() {
            return isBindingCurrentId;
        }

        @Override
        public String toString() {
            // Lists every field, the transient details included, with each object's own toString
            // nested in the result.
            return "Ptv(displayId=" + displayId +
                    ", productId=" + productId +
                    ", status=" + status +
                    ", level=" + level +
                    ", title=" + title +
                    ", ownedItem=" + ownedItem +
                    ", latestUpdate=" + latestUpdate +
                    ", badge=" + badge +
                    ", type=" + type +
                    ", isBindingCurrentId=" + isBindingCurrentId +
                    ", thumbnail=" + thumbnail +
                    ", isPurchasable=" + isPurchasable +
                    ", purchaseStatus=" + purchaseStatus +
                    ", inApp=" + inApp +
                    ", sequence=" + sequence +
                    ", originalPriceInApp=" + originalPriceInApp +
                    ", isSubscribed=" + isSubscribed +
                    ", isStress=" + isStress +
                    ", isSpeechBubble=" + isSpeechBubble +
                    ", hasOwnerUID=" + hasOwnerUID +
                    ", originalDetail=" + originalDetail +
                    ", saleDetail=" + saleDetail + ')';
        }
    }

    /**
     * Wire values for the badge field. Within Product, only Recommend is read, by
     * Ptv.isRecommended.
     */
    public enum Badge {
        Recommend("recommend"),
        Sale("sale"),
        Event("event"),
        Popular("popular"),
        None("none");

        /**
         * Private with no getter, yet Ptv reads it directly because nested types share access.
         */
        private final String value;

        /**
         * Built once at class initialization from values(), in declaration order.
         */
        private static final EnumEntries entries = AppConfig.entriesOf(values());

        Badge(String value) {
            this.value = value;
        }
    }
}

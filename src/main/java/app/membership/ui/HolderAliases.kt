package app.membership.ui

// The purchase screen's row holders under the names MembershipAdapter uses.
typealias PurchaseViewHolder = MembershipViewHolder
typealias BannerViewHolder = PurchaseHeaderViewHolder

val MembershipViewHolder.purchaseListener get() = onClickItemAboutDifferences
val PurchaseHeaderViewHolder.container get() = bannerContainer
val PurchaseHeaderViewHolder.listener get() = onClickBanner
val SettingsViewHolder.couponListener get() = onClickHidden
val SettingsViewHolder.giftListener get() = onClickContact
val SettingsViewHolder.inquiryListener get() = onClickRestore
val SettingsViewHolder.settingsListener get() = onClickPinkfongService
val SettingsViewHolder.helpListener get() = onClickInteractiveService
val SettingsViewHolder.termsListener get() = onClickPrivacy
val SettingsViewHolder.privacyListener get() = onClickOpensource

/** The product card lists' grouping: subscriptions first, then non-consumable items. */
enum class ProductType(val value: String) {
    SUBSCRIPTION("total-subs"),
    NON_CONSUMABLE("nc-item")
}

// The product card's item as ProductViewHolder takes it apart: (product, logged-in flag).
operator fun InteractiveItem.component1() = product
operator fun InteractiveItem.component2() = isLoggedIn
val kr.co.sysavan.pinkfongid.membership.data.Product.Interactive.hasOwnerUid: Boolean get() = hasOwnerUid()

/** An adapter's change notices under their letter names: b = notifyDataSetChanged, c = notifyItemChanged. */
class Notifier(val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>) {
    fun b() = adapter.notifyDataSetChanged()
    fun c(position: Int) = adapter.notifyItemChanged(position)
}

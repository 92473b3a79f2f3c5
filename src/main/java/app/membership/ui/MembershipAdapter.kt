/*
 * Shows a fixed five-row membership screen: two purchase sections, a banner, a notice list and a
 * settings block, each at its own position with its own view type and holder. Rows exist only
 * while `items` holds an entry, and since `items` and `notices` are read only during binding,
 * whoever changes them must notify the adapter. Constructor callbacks go to the holders on
 * creation and become click listeners on binding. Row 1 copies `items` into its holder's nested
 * adapter, subscriptions first, and row 3 copies `notices` into the notice holder's nested
 * adapter.
 */
package app.membership.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.membership.ui2.FragmentActionCallback
import app.membership.ui2.MembershipStateCallback
import app.membership.ui2.ProductPurchaseHandler
import kr.co.sysavan.pinkfongid.membership.data.Product

class MembershipAdapter(
    val subscriptionListener: ProductPurchaseHandler,
    val purchaseListener: FragmentActionCallback,
    val restoreListener: FragmentActionCallback,
    val noticeListener: MembershipStateCallback,
    val couponListener: FragmentActionCallback,
    val giftListener: FragmentActionCallback,
    val inquiryListener: FragmentActionCallback,
    val settingsListener: FragmentActionCallback,
    val helpListener: FragmentActionCallback,
    val termsListener: FragmentActionCallback,
    val privacyListener: FragmentActionCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row 1 casts every entry to InteractiveItem, so any other BundleItem type throws
     * ClassCastException there; an empty list alone makes the screen report no rows.
     */
    @JvmField val items: ArrayList<BundleItem> = arrayListOf()
    /**
     * Copied whole into the notice row's nested adapter on each bind of position 3; when it is
     * empty that row still shows, only with nothing inside.
     */
    @JvmField val notices: ArrayList<Any> = arrayListOf()

    /** notifyDataSetChanged (b) and notifyItemChanged (c) under the names the fragment calls. */
    @JvmField val a = Notifier(this)

    init {
        if (items.isNotEmpty()) {
            items.clear()
        }
        if (notices.isNotEmpty()) {
            notices.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * One entry in items is enough for all five rows, and notices has no say in the count.
     */
    override fun getItemCount() =
        if (items.isNotEmpty()) {
            5
        } else {
            0
        }

    /**
     * The view type equals the position, so each row has its own holder pool and a holder is only
     * rebound at the position it was made for, which lets onBindViewHolder cast by position;
     * positions outside 0..4 throw.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Types 0 and 1 build the same holder with the same two callbacks from different layouts; type
     * 4 takes the seven callbacks that binding wires to seven views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_view_printout, parent, false)
                PurchaseViewHolder(
                    view,
                    subscriptionListener,
                    purchaseListener
                )
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_view_recyclables, parent, false)
                PurchaseViewHolder(
                    view,
                    subscriptionListener,
                    purchaseListener
                )
            }

            2 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recyclables_banner, parent, false)
                BannerViewHolder(view, restoreListener)
            }

            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.fragment_mypage, parent, false)
                NoticeListViewHolder(view, noticeListener)

            }

            4 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.panlocal_page_item_profile, parent, false)
                SettingsViewHolder(
                    view,
                    couponListener,
                    giftListener,
                    inquiryListener,
                    settingsListener,
                    helpListener,
                    termsListener,
                    privacyListener
                )

            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Row 0 gets no binding and keeps its holder as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (position) {
            0 -> {
            }

            1 -> {
                // Products
                val purchaseHolder = holder as PurchaseViewHolder
                val adapter = purchaseHolder.adapter

                adapter.items.apply {
                    // The nested list is rebuilt in place on every bind, so clearing first keeps
                    // entries from piling up.
                    clear()

                    // items here is this adapter's list, since the ArrayList receiver has no such
                    // property.
                    val subs = ArrayList(items.filter {
                        (it as InteractiveItem).product.type == Product.Interactive.Type.TotalSubs.value ||
                                it.product.type == Product.Ptv.Type.TotalSubs.value ||
                                it.product.type == Product.Ptv.Type.PtvSubs.value
                    }) as Collection<BundleItem>


                    // Example: items holding an NcItem entry A, a TotalSubs entry B and a PtvSubs
                    // entry C, in that order, become [B, C, A]; each filter keeps list order, and
                    // an entry whose type matches none of the four values is left out.
                    val nonSubs = ArrayList(items.filter {
                        it as InteractiveItem
                        it.product.type == Product.Interactive.Type.NcItem.value
                    }) as Collection<BundleItem>
                    addAll(subs)
                    addAll(nonSubs)

                }

                purchaseHolder.itemList.apply {
                    val manager = LinearLayoutManager(context)
                    this.adapter = adapter
                    layoutManager = manager
                    setHasFixedSize(false)
                }

                purchaseHolder.titleText.setOnClickListener {
                    purchaseHolder.purchaseListener.invoke()
                }

            }

            2 -> {
                val bannerHolder = (holder as BannerViewHolder)
                bannerHolder.container.setOnClickListener {
                    bannerHolder.listener.invoke()
                }
            }

            3 -> {
                val noticeHolder = holder as NoticeListViewHolder
                val adapter = noticeHolder.adapter
                (adapter.items as ArrayList<Any>).apply {
                    clear()
                    addAll(notices)
                }
                // Unlike row 1, the nested adapter is told its data changed before it is
                // reattached.
                adapter.notifyDataSetChanged()

                noticeHolder.recyclerView.apply {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(noticeHolder.recyclerView.context)
                }
            }

            4 -> {
                val settingsViewHolder = (holder as SettingsViewHolder)
                val item = items.first() as BundleItem
                settingsViewHolder.apply {
                    // Each view maps to one callback: header to coupon, icon to gift, arrow to
                    // inquiry, title to settings, subtitle to help, value to terms and version to
                    // privacy.
                    headerView.setOnClickListener { settingsViewHolder.couponListener.invoke() }
                    iconImage.setOnClickListener { settingsViewHolder.giftListener.invoke() }
                    arrowImage.setOnClickListener { settingsViewHolder.inquiryListener.invoke() }
                    titleText.setOnClickListener { settingsViewHolder.settingsListener.invoke() }
                    subtitleText.setOnClickListener { settingsViewHolder.helpListener.invoke() }
                    valueText.setOnClickListener { settingsViewHolder.termsListener.invoke() }
                    versionText.setOnClickListener { settingsViewHolder.privacyListener.invoke() }
                }

            }
        }
    }
}

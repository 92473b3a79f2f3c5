/*
 * Watches scrolling of the fragment's product list and logs exposure events once each product card
 * or the splitter below the button list comes on screen. Already logged product ids go into the
 * view model's exposedProductIds set, and the splitter's one-time flag lives in the shared
 * exposureState ref. On every scroll it also fades the header logo by the list's scroll offset.
 */
package app.membership.ui2

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.membership.ui.InteractiveItem
import app.weblog.WebLogger
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Scroll listener for product list [MembershipFragment.productListView].
 * Each scroll this object computes the visibility of products and their corresponding buttons.
 */
class ProductScrollListener(
    val fragment: MembershipFragment,
    val visibleBottom: Double,
    val listContainer: RecyclerView,
    val exposureState: Ref.BooleanRef,
    ): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val mainListView = fragment.productListView
        val layoutManager = mainListView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.K0()
        val firstVisibleView = layoutManager.q(firstVisiblePosition)
        var rvProductButtonContainer = firstVisibleView?.findViewById<RecyclerView>(R.id.product_buttons)
        var productSplitter = firstVisibleView?.findViewById<TextView>(R.id.product_splitter)

        // The exposure checks run only when K0() returns 1 and that row holds a product_buttons
        // list with a layout manager; the logo fade below runs on every scroll.
        if (layoutManager.K0() == 1) {
            rvProductButtonContainer?.let { rvProduct ->
                val gridLayoutmanager = rvProduct.layoutManager
                if (gridLayoutmanager != null) {
                    val bottom = visibleBottom
                    val viewModel = fragment.getViewModel()
                    // Log every product card whose top tenth lies within the visible area, once per product
                    for (no in 0 until rvProduct.childCount) {
                        val child = gridLayoutmanager.q(no)
                        val childCardView = child?.findViewById<CardView>(R.id.product_button)
                        childCardView?.let { cardView ->
                            val location = IntArray(2)
                            cardView.getLocationOnScreen(location)

                            // A card counts once a tenth of its height has come down from its
                            // screen top. For example, top 500 and height 200 give 520, which must
                            // lie within 0 to visibleBottom.
                            val effectTop = location[1] + cardView.height * 0.1

                            if (effectTop in 0.0..bottom) {
                                // The product is looked up by the child index, so the products
                                // list is expected to follow the same order as the button
                                // children.
                                val listItem = viewModel.products.value?.get(no)
                                val prodId = (listItem as InteractiveItem?)?.product?.productId ?: ""
                                val prodInappId = (listItem as InteractiveItem?)?.product?.inApp?.product
                                val purchaseType = (listItem as InteractiveItem?)?.product?.subscriptionPeriod ?: ""
                                val exposedProductIds = viewModel.exposedProductIds.value
                                // Cards with an empty product id are never logged, and each id is
                                // logged only while it is absent from exposedProductIds.
                                if ((exposedProductIds == null || !exposedProductIds.contains(prodId)) && prodId.isNotEmpty()) {
                                    WebLogger.logEventPairs("exposed_product",
                                        "signin" to AuthManager.userId,
                                        "purchased" to viewModel.purchasedLive.value,
                                        "subscribed" to viewModel.subscribedLive.value,
                                        "product_id" to prodId,
                                        "inapp_id" to prodInappId,
                                        "purchase_type" to purchaseType
                                    )

                                    // When the set is null the id is not recorded, so the same
                                    // card passes the check again on the next scroll.
                                    exposedProductIds?.add(prodId)
                                }
                            }
                        }
                    }

                    productSplitter?.let {
                        val location = IntArray(2)
                        rvProduct.getLocationOnScreen(location)
                        val buttonsListContainerLocation = IntArray(2)
                        listContainer.getLocationOnScreen(buttonsListContainerLocation)
                        // This is the splitter's middle, assuming it sits right below the button
                        // list. For example, list top 300, list height 600 and splitter height 40
                        // give 920.
                        val splitterTop = location[1] + rvProduct.height + it.height * 0.5
                        if (splitterTop in 0.0..bottom) {
                            // exposureState is shared with the creator, so the button exposure is
                            // logged once for as long as the flag stays true.
                            if (!exposureState.element) {
                                WebLogger.logEventPairs("exposed_btn",
                                    "signin" to AuthManager.userId,
                                    "purchased" to viewModel.purchasedLive.value,
                                    "subscribed" to viewModel.subscribedLive.value,
                                    "btn" to "mem_com_pop_ent"
                                )
                                exposureState.element = true
                            }
                        }
                    }
                }
            }
        }
        // The total scroll offset of the list, which shadows the per-event dy parameter.
        val dy = recyclerView.computeVerticalScrollOffset()
        fragment.headerLogo.apply {
            // Fades by the share of the header scrolled past. For example, offset 150 with a
            // header height of 300 gives alpha 0.5.
            alpha = 1.0f - abs(dy.toFloat() / fragment.productHeaderView.height)
        }
    }
}

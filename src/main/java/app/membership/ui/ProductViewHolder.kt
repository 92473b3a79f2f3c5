/*
 * Fills one product card from an InteractiveItem: title, a sale price beside a struck-through
 * original price and a discount percentage, thumbnail, highlight stroke, plan label, badge, and a
 * background picked from subscription, login and ownership flags. A tap on the background hands
 * the item to the purchase listener. Every toggled view gets its visibility set on each bind,
 * since a recycled holder keeps what the previous product left, and the card's own stroke color
 * and width are read once at creation so a highlight can be undone.
 */
package app.membership.ui

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.purchase.PurchaseListener
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.sscore.DisplayUtils
import kr.co.sysavan.sscore.TaggedLogger

class ProductViewHolder(
    view: View,
    val context: Context,
    val purchaseListener: PurchaseListener
) : RecyclerView.ViewHolder(view) {
    val cardView = view.findViewById<MaterialCardView>(R.id.cardView)
    val backgroundView = view.findViewById<ImageView>(R.id.background)
    val titleText = view.findViewById<TextView>(R.id.title)
    val thumbnailImage = view.findViewById<ImageView>(R.id.thumbnail)
    val priceText = view.findViewById<TextView>(R.id.price)
    val strikePriceText = view.findViewById<TextView>(R.id.strikePrice)
    val discountText = view.findViewById<TextView>(R.id.discount)
    val discountIcon = view.findViewById<ImageView>(R.id.discountIcon)
    val planLabelText = view.findViewById<TextView>(R.id.planLabel)
    val selectedIcon = view.findViewById<ImageView>(R.id.selected)
    val badgeText = view.findViewById<TextView>(R.id.badgeText)
    val badgeIcon = view.findViewById<ImageView>(R.id.badgeIcon)
    private val defaultStrokeColor = cardView.strokeColor
    private val defaultStrokeWidth = cardView.strokeWidth

    /**
     * selectedTab true hides the selected icon, isTotalSubs picks the placeholder and background
     * rules, and isTabPositionZero alone decides whether the badge text shows.
     */
    fun bind(selectedTab: Boolean, isTotalSubs: Boolean, item: ListItem, isTabPositionZero: Boolean) {
        context.getString(R.string.discount_format)

        val (product, loggedIn) = item as InteractiveItem
        badgeText.isVisible = isTabPositionZero

        titleText.text = product.title
        titleText.isSelected = true
        strikePriceText.apply {
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The original price, discount and its icon are hidden for a scheduled sale, a
        // subscription or pending plan change in another store, an unsupported country, or missing
        // original price text; otherwise all three show, subject to later checks.
        if ((product.isScheduledSale || product.isSubscribedFromOtherStores || product.isReadyForDownUpGradeFromOtherStore || product.isNotSupportedCountry) ||
            product.originalDetail?.price.isNullOrBlank()
        ) {
            strikePriceText.isGone = true
            discountText.isGone = true
            discountIcon.isGone = true
        } else {
            strikePriceText.isVisible = true
            discountText.isVisible = true
            discountIcon.isVisible = true
        }

        // Without sale price text only the price is hidden; the strike and discount keep what the
        // block above set.
        if (
            product.saleDetail?.price.isNullOrBlank()
        ) {
            priceText.isGone = true
        } else {
            priceText.isVisible = true
            strikePriceText.text = product.originalDetail?.price
            // Worked only from Google details in micros, truncated and kept only in 1..100.
            // Example: original 5,000,000 and sale 3,500,000 give 1,500,000 / 5,000,000 × 100 =
            // 30; equal prices give 0 and a higher sale price a negative value, both dropped; a
            // zero original yields a non-finite float whose Int conversion also falls outside the
            // range.
            val percentage =
                if (!product.isSubscribedFromOtherStores && !product.isScheduledSale && !product.isReadyForDownUpGradeFromOtherStore) {
                    (if (product.saleDetail != null && product.originalDetail != null && product.saleDetail is ProductDetail.Google) {
                        val salePrice = (product.saleDetail as ProductDetail.Google).priceAmountMicros
                        if (product.originalDetail is ProductDetail.Google) {
                            val originalPrice = (product.originalDetail as ProductDetail.Google).priceAmountMicros
                            ((originalPrice - salePrice).toFloat() / originalPrice * 100).toInt()
                        } else {
                            null
                        }
                    } else {
                        null
                    }).takeIf { it in 1..100 }
                } else {
                    null
                }
            // percentage may be null here, and then the discount text is hidden.
            discountText.text = context.getString(R.string.discount_format, percentage)
            if (percentage == null) discountText.isGone = true
            priceText.text = product.saleDetail?.price
        }

        Glide.with(context)
            .load(product.thumbnail?.medium)
            .placeholder(
                if (isTotalSubs) {
                    R.drawable.rounded_rect_placeholder_16dp_selected
                } else {
                    R.drawable.rounded_rect_placeholder_16dp
                }
            )
            .error(R.drawable.image_load_error_signature)
            .into(thumbnailImage)


        if (product.isStress) {
            val selectedPink = "#FF6EAF".toColorInt()
            cardView.strokeColor = selectedPink
            cardView.strokeWidth = DisplayUtils.dpToPx(1.8f)
            planLabelText.isVisible = true
        } else {
            cardView.strokeColor = defaultStrokeColor
            cardView.strokeWidth = defaultStrokeWidth
            planLabelText.isGone = true
        }

        // The check mark shows only when selectedTab is false and the product has its
        // speech-bubble flag.
        if (selectedTab || !product.isSpeechBubble) {
            selectedIcon.isGone = true
        } else {
            selectedIcon.isVisible = true
        }

        runCatching {
            TaggedLogger.getLogger("Membership")
                .debug("Period: ${product.saleDetail?.subscriptionPeriod} - ${product.title}", null)
        }

        // Only a subscribed yearly product gets a pick label, the with-id one when logged in; any
        // other product, including a subscribed one with another period or none, gets the monthly
        // label. Yearly means the period equals "P1Y" or the Amazon P1Y period, ignoring case.
        val label =
            if (product.isSubscribed) {
                val yearly =
                    product.saleDetail?.subscriptionPeriod?.let {
                        it.equals("P1Y", ignoreCase = true)
                    } ?: false ||
                            product.saleDetail?.subscriptionPeriod?.let {
                                it.equals(
                                    ProductDetail.Amazon.SubscriptionPeriod.P1Y.period,
                                    ignoreCase = true
                                )
                            } ?: false
                if (yearly) (if (loggedIn) R.string.pick_with_id else R.string.pick) else R.string.month_pick
            } else {
                R.string.month_pick
            }
        planLabelText.setText(label)

        // The first matching case wins, so a scheduled sale overrides every subscription and login
        // state.
        val backgroundRes = when {
            product.isScheduledSale -> R.drawable.rounded_rect_16dp_scheduled

            product.isSubscribed -> {
                when {
                    // A logged-in total-subscription card is selected when bound to the current
                    // id, dimmed-selected if also subscribed through the bound total subscription
                    // from another store, and the default selector when bound elsewhere.
                    isTotalSubs && loggedIn -> {
                        if (product.isBindingCurrentId) {
                            if (product.isSubscribedBoundTotalSubs and product.isSubscribedFromOtherStores) {
                                R.drawable.rounded_rect_16dp_selected_dim
                            } else {
                                R.drawable.rounded_rect_16dp_selected
                            }

                        } else R.drawable.selector_product_background

                    }

                    isTotalSubs && !loggedIn -> {
                        if (!product.hasOwnerUid) {
                            R.drawable.rounded_rect_16dp_selected_no_owner
                        } else {
                            R.drawable.selector_product_background

                        }
                    }

                    // A logged-in item card bound to the current id uses the item background, or
                    // the subscribed one when its bound total subscription comes from another
                    // store; bound to another id it is dimmed.
                    !isTotalSubs && loggedIn -> {
                        if (product.isBindingCurrentId) {
                            if (product.isSubscribedBoundTotalSubs and product.isSubscribedFromOtherStores) {
                                R.drawable.rounded_rect_16dp_subscribed
                            } else {
                                R.drawable.selector_nc_item_background
                            }
                        } else {
                            R.drawable.rounded_rect_16dp_dim
                        }
                    }

                    // Logged out, cards that are bound or have no owner uid get the item
                    // background, and all others get the subscribed one.
                    !isTotalSubs && !loggedIn -> {
                        when {
                            product.isBindingCurrentId -> R.drawable.selector_nc_item_background
                            product.isSubscribed && !product.hasOwnerUid -> R.drawable.selector_nc_item_background
                            !product.hasOwnerUid -> R.drawable.rounded_rect_16dp_dim
                            else -> R.drawable.rounded_rect_16dp_subscribed
                        }
                    }

                    else -> R.drawable.selector_product_background
                }
            }

            // Only unsubscribed products reach here, so the current-id binding alone decides
            // between the item and the dimmed background.
            !isTotalSubs -> {
                if (product.isBindingCurrentId || !product.hasOwnerUid && product.isSubscribed) {
                    R.drawable.selector_nc_item_background
                } else {
                    R.drawable.rounded_rect_16dp_dim
                }
            }

            else -> R.drawable.selector_product_background // Default
        }

        backgroundView.setBackgroundResource(backgroundRes)

        // Subscribed cards lose the badge icon, and when logged in but not bound to the current id
        // they also lose the original price and discount, for both card kinds.
        if (product.isSubscribed) {
            badgeIcon.isGone = true
            if (!isTotalSubs) {
                if (loggedIn && !product.isBindingCurrentId) {
                    strikePriceText.isGone = true
                    discountText.isGone = true
                    discountIcon.isGone = true
                }
            } else {
                if (loggedIn && !product.isBindingCurrentId) {
                    strikePriceText.isGone = true
                    discountText.isGone = true
                    discountIcon.isGone = true
                }
            }
        } else {
            badgeIcon.isVisible = true
            // A null badge removes the icon background. An unknown badge name maps to 0,
            // which removes the background.
            product.badge?.let {
                val res =
                    when (it) {
                        "best" -> R.drawable.rounded_rect_16dp_badge_yellow
                        "best value" -> R.drawable.rounded_rect_16dp_badge_green
                        "most popular" -> R.drawable.rounded_rect_16dp_badge_blue
                        "sale" -> R.drawable.rounded_rect_16dp_badge_pink
                        else -> 0
                    }
                badgeIcon.setBackgroundResource(res)
            } ?: badgeIcon.setBackgroundResource(0)
        }

        // Set on every bind, so the listener always carries the item currently shown.
        backgroundView.apply { setOnClickListener { purchaseListener.invoke(item) } }
    }
}

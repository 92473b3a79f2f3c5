/*
 * Shows products as cards in one of two layouts, chosen by whether the product type is the
 * total-subscription string, and passes taps to the purchase listener through ProductViewHolder.
 * Each bind also computes two facts from the whole list: whether any product is subscribed, and
 * whether this entry is the first of its product type. Every entry must be an InteractiveItem,
 * since each check casts to it.
 */
package app.membership.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.purchase.PurchaseListener

class ProductAdapter(
    val listener: PurchaseListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<BundleItem> = arrayListOf()

    override fun getItemCount() = items.size

    /**
     * Both the view type and the bind branch come from isTotalSubs, so a card's layout and its
     * binding always agree.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ListItem -> {
                if (isTotalSubs(item)) {
                    0
                } else {
                    1
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.grid_layout_product, parent, false)
                ProductViewHolder(view, parent.context, listener)
            }
            1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.grid_layout_nc_item, parent, false)
                ProductViewHolder(view, parent.context, listener)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ListItem -> {
                if (isTotalSubs(item)) {
                    (holder as ProductViewHolder).bind(
                        hasAnyActive(),
                        isTotalSubs(item),
                        item,
                        findMatchingItem(item, ProductType.SUBSCRIPTION)
                    )
                } else {
                    (holder as ProductViewHolder).bind(
                        hasAnyActive(),
                        isTotalSubs(item),
                        item,
                        findMatchingItem(item, ProductType.NON_CONSUMABLE)
                    )
                }
            }
        }
    }

    /**
     * Scans the whole list on every bind, so one subscribed product changes every card; an empty
     * list gives false.
     */
    fun hasAnyActive() = items.firstOrNull { (it as InteractiveItem).product.isSubscribed } != null

    /**
     * first throws NoSuchElementException when no entry has type.value, so each kind being bound
     * must be present. Example: if entries A then B both have that type, A gets true and B false,
     * and only A shows its badge text.
     */
    fun findMatchingItem(item: ListItem, type: ProductType): Boolean {
        val target = items.first {
            it as InteractiveItem
            it.product.type == type.value
        }
        return item == target
    }

    companion object {
        fun isTotalSubs(item: ListItem) = (item as InteractiveItem).product.type == "total-subs"
    }

}

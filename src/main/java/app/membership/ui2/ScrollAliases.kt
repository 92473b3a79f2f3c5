package app.membership.ui2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// The product list's layout-manager calls and header view under the names ProductScrollListener uses.
fun LinearLayoutManager.K0(): Int = findFirstVisibleItemPosition()
fun RecyclerView.LayoutManager.q(position: Int): View? = findViewByPosition(position)
val ProductFragment.headerLogo get() = headerImage
val ProductFragment.productHeaderView get() = headerImage

/*
 * Resolves one value per call, chosen by kind, from PurchaseTestFragment's context or its host
 * activity.
 */
package app.membership.ui2

import android.content.ClipboardManager

class ActivityLazyProvider(
    private val kind: Int,
    private val owner: PurchaseTestFragment,
) : () -> Any {
    /**
     * Fragment lookups throw unless attached; any kind besides 0, 1 or 2 yields the activity's
     * default factory.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
            1 -> owner.requireActivity().viewModelStore
            2 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
}

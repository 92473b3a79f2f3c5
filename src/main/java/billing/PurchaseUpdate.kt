package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** What the store's purchase screen ended in: its result and the purchases made. */
data class PurchaseUpdate(val billingResult: BillingResult, val purchases: List<Purchase>?)

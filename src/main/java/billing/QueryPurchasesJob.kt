/*
 * Returns the lifecycle's purchase history result as is.
 */
package billing

internal suspend fun queryPurchasesJob(repository: BillingRepository) =
    repository.lifecycle.queryPurchaseHistory()

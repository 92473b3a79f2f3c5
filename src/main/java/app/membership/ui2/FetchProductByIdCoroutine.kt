package app.membership.ui2

import app.membership.usecase.MarketProductUseCase

/**
 * Fetch product by in-app product ID.
 */
suspend fun PurchaseViewModel.fetchProductByIdCoroutine(productId: String) =
    (billingClient as MarketProductUseCase).fetchProductById(productId)

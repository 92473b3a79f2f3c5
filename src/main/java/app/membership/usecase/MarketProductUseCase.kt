package app.membership.usecase

/** The test screen's name for the gateway's product side. */
typealias MarketProductUseCase = app.membership.billing.ProductFetcher

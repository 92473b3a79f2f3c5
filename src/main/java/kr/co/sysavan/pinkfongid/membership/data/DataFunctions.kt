/*
 * Forwards each call to the static helpers in OwnedItemKt and ProductKt and casts their untyped
 * results back to typed lists, so Kotlin code gets typed values without casting.
 */
package kr.co.sysavan.pinkfongid.membership.data

// Kotlin callers use the OwnedItemKt / ProductKt statics as top-level and extension functions.

@Suppress("UNCHECKED_CAST")
fun filterOwnedItems(list: List<OwnedItem>): ArrayList<OwnedItem> = OwnedItemKt.filterOwnedItems(list) as ArrayList<OwnedItem>

/**
 * Without this JVM name, the extension would compile to the same static signature as the top-level
 * filterOwnedItems(List) above, and the two would clash.
 */
@JvmName("filterOwnedItemsOf")
fun List<OwnedItem>.filterOwnedItems(): ArrayList<OwnedItem> = filterOwnedItems(this)

fun attachProductDetails(products: List<Product>, iapDetails: List<ProductDetail>) = ProductKt.attachProductDetails(products, iapDetails)

@Suppress("UNCHECKED_CAST")
fun collectProductIds(products: List<Product>): List<String> = ProductKt.collectProductIds(products) as List<String>

fun String.findProductById(products: List<Product>): Product? = ProductKt.findProductById(this, products)

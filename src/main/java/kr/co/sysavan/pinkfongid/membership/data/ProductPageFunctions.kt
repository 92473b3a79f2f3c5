package kr.co.sysavan.pinkfongid.membership.data

/** True when a loaded page has no product to show (the product screen then reports a load error). */
fun g(products: List<Product>?): Boolean = products.isNullOrEmpty()

package app.membership.ui2

// The product screen's fragment and view model under the names its other files use.
typealias MembershipFragment = ProductFragment
typealias ProductViewModel = PurchaseViewModel

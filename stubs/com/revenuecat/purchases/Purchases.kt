// Stand-in for RevenueCat's Purchases SDK, which works only against RevenueCat's servers and Google
// Play's billing. It holds just the members this app calls, has no offerings and sells nothing.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Purchases private constructor() {
    /** What the store offers: nothing, unless a test gives it offerings. */
    var offerings: Offerings? = null

    companion object {
        val sharedInstance = Purchases()
    }
}

/** Answers with the offerings, or with an error while there are none. */
fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    offerings?.let(onSuccess) ?: onError(PurchasesError("No offerings"))
}

class PurchasesError(val message: String)

class Offerings(val current: Offering?)

class Offering(val monthly: Package?, val annual: Package?, val lifetime: Package?)

class Package(val packageType: PackageType, val product: StoreProduct)

enum class PackageType { MONTHLY, ANNUAL, LIFETIME }

// Stand-in for the product models of RevenueCat's Purchases SDK: just the members this app reads.
package com.revenuecat.purchases.models

class StoreProduct(val title: String, val price: Price, val defaultOption: SubscriptionOption?)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class SubscriptionOption(val freePhase: PricingPhase?)

class PricingPhase

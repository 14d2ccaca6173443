/*
 * Display values for one store package; packagePriceInDigits holds whole currency units, e.g.
 * 20.0.
 */
package com.example.invitationmaker.ui.Premium.model

class PremiumPackageModel(
    val packageSpan: String,
    val packagePriceInDigits: Double?,
    val priceCurrencyCode: String,
    val price: String,
    val packageType: String,
    val packageName: String
)

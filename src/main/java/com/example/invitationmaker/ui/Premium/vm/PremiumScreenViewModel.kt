/*
 * Supplies the premium screen with its slider images and its purchasable packages. Each slider
 * method builds a new list of drawables from resources in a fixed order: four images for one
 * layout and six for the A/B-testing layout. getAllPremiumPackages asks the RevenueCat Purchases
 * singleton for offerings and answers only through its callback, which runs after the call
 * returns.
 */
package com.example.invitationmaker.ui.Premium.vm

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import com.example.invitationmaker.R
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

class PremiumScreenViewModel : ViewModel() {
    fun getPremiumSliders(context: Context): ArrayList<Drawable> {
        val sliders = ArrayList<Drawable>()

        sliders.add(context.resources.getDrawable(R.drawable.pager_1))
        sliders.add(context.resources.getDrawable(R.drawable.pager_2))
        sliders.add(context.resources.getDrawable(R.drawable.pager_3))
        sliders.add(context.resources.getDrawable(R.drawable.pager_4))
        return sliders
    }

    /**
     * Returns six images, where getPremiumSliders returns four.
     */
    fun getPremiumSliderABTesting(context: Context): ArrayList<Drawable> {
        val sliders = ArrayList<Drawable>()

        sliders.add(context.resources.getDrawable(R.drawable.slider_1))
        sliders.add(context.resources.getDrawable(R.drawable.slider_2))
        sliders.add(context.resources.getDrawable(R.drawable.slider_3))
        sliders.add(context.resources.getDrawable(R.drawable.slider_4))
        sliders.add(context.resources.getDrawable(R.drawable.slider_5))
        sliders.add(context.resources.getDrawable(R.drawable.slider_6))


        return sliders
    }

    /**
     * Hands listener the current offering's monthly, annual and lifetime packages, in that order.
     * Nothing is handed on when the billing service answers with an error.
     */
    fun getAllPremiumPackages(listener: (packages: List<com.revenuecat.purchases.Package?>) -> Unit) {
        // The list always has three entries. Any of them is null when the current offering lacks
        // that package, and all are null when there is no current offering.
        Purchases.sharedInstance.getOfferingsWith(onError = {}) { offerings ->
            val current = offerings.current
            listener(listOf(current?.monthly, current?.annual, current?.lifetime))
        }
    }
}

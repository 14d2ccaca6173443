package com.example.invitationmaker.ui.Premium.vm

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import com.example.invitationmaker.R
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

class PremiumScreenViewModel : ViewModel() {
    /**
     * Builds a new list of the four pager drawables on each call, always in this order.
     */
    fun getPremiumSliders(context: Context): ArrayList<Drawable> {
        val premi = ArrayList<Drawable>()

        premi.add(context.resources.getDrawable(R.drawable.pager_1))
        premi.add(context.resources.getDrawable(R.drawable.pager_2))
        premi.add(context.resources.getDrawable(R.drawable.pager_3))
        premi.add(context.resources.getDrawable(R.drawable.pager_4))
        return premi
    }

    /**
     * Builds a new list of the six slider drawables on each call, always in this order.
     */
    fun getPremiumSliderABTesting(context: Context): ArrayList<Drawable> {
        val premi = ArrayList<Drawable>()

        premi.add(context.resources.getDrawable(R.drawable.slider_1))
        premi.add(context.resources.getDrawable(R.drawable.slider_2))
        premi.add(context.resources.getDrawable(R.drawable.slider_3))
        premi.add(context.resources.getDrawable(R.drawable.slider_4))
        premi.add(context.resources.getDrawable(R.drawable.slider_5))
        premi.add(context.resources.getDrawable(R.drawable.slider_6))


        return premi
    }

    /**
     * Hands listener the current offering's monthly, annual and lifetime packages, in that order.
     * Nothing is handed on when the billing service answers with an error.
     */
    fun getAllPremiumPackages(listener: (packages: List<com.revenuecat.purchases.Package?>) -> Unit) {
        Purchases.sharedInstance.getOfferingsWith(onError = {}) { offerings ->
            val current = offerings.current
            listener(listOf(current?.monthly, current?.annual, current?.lifetime))
        }
    }
}

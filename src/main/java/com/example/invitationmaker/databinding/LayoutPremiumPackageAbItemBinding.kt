/*
 * Looks up the views of one premium package row once, when it is built, so an adapter can fill
 * them without searching again. inflate always inflates without attaching, keeping the row's own
 * view as root, and adds that root to parent only when attachToParent is true and parent is not
 * null.
 */
package com.example.invitationmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.example.invitationmaker.R

/** View binding of layout_premium_package_ab_item. */
class LayoutPremiumPackageAbItemBinding private constructor(private val rootView: View) : ViewBinding {
    val premiumItemBg: View = rootView.findViewById(R.id.premiumItemBg)
    val freeTrialTextBg: CardView = rootView.findViewById(R.id.freeTrialTextBg)
    val freeTrialText: TextView = rootView.findViewById(R.id.freeTrialText)
    val packageOffOrExpertyBg: CardView = rootView.findViewById(R.id.packageOffOrExpertyBg)
    val packageOffOrExpertyText: TextView = rootView.findViewById(R.id.packageOffOrExpertyText)
    val packagePerWeekText: TextView = rootView.findViewById(R.id.packagePerWeekText)
    val packagePriceText: TextView = rootView.findViewById(R.id.packagePriceText)
    val packageNameText: TextView = rootView.findViewById(R.id.packageNameText)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutPremiumPackageAbItemBinding(inflater.inflate(R.layout.layout_premium_package_ab_item, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/*
 * Checks the premium part of MainActivity against offerings the test sets on
 * Purchases.sharedInstance, which are cleared after each test, and checks the slider drawable
 * order from PremiumScreenViewModel. offer builds a package with a dollar price and an optional
 * free trial. startPackages idles the main looper so the offerings callback has filled the list
 * before assertions run.
 */
package com.example.invitationmaker

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.ui.Premium.vm.PremiumScreenViewModel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @get:Rule
    val storage = Storage()

    @After
    fun sellNothing() {
        // sharedInstance is shared by all tests, so clearing it keeps one test's offerings out of
        // the next.
        Purchases.sharedInstance.offerings = null
    }

    /**
     * Example: 20 dollars gives the text "$20.00" and 20_000_000 micros. A trial adds a
     * PricingPhase as the option's free phase.
     */
    private fun offer(type: PackageType, title: String, dollars: Int, trial: Boolean = false) = Package(
        type, StoreProduct(title, Price("$$dollars.00", dollars * 1_000_000L, "USD"), SubscriptionOption(if (trial) PricingPhase() else null))
    )

    private fun startPackages(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return activity to activity.findViewById(R.id.premiumPackages)
    }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * A row counts as highlighted when its card colour equals appMainColor.
     */
    private fun RecyclerView.highlighted() = (0 until childCount).map {
        getChildAt(it).findViewById<CardView>(R.id.packageOffOrExpertyBg).cardBackgroundColor.defaultColor ==
            context.getColor(R.color.appMainColor)
    }

    @Test
    fun slidersComeInOrder() {
        val context = RuntimeEnvironment.getApplication()
        // Compares pixel (0,0) of each drawable, so both the order and the images must match the
        // listed resources.
        fun colors(drawables: List<Drawable?>) = drawables.map { (it as BitmapDrawable).bitmap.getPixel(0, 0) }
        val viewModel = PremiumScreenViewModel()
        val pagers = listOf(R.drawable.pager_1, R.drawable.pager_2, R.drawable.pager_3, R.drawable.pager_4)
        assertEquals(colors(pagers.map { context.getDrawable(it) }), colors(viewModel.getPremiumSliders(context)))
        val sliders = listOf(R.drawable.slider_1, R.drawable.slider_2, R.drawable.slider_3, R.drawable.slider_4, R.drawable.slider_5, R.drawable.slider_6)
        assertEquals(colors(sliders.map { context.getDrawable(it) }), colors(viewModel.getPremiumSliderABTesting(context)))
    }

    @Test
    fun listsTheOfferedPackages() {
        Purchases.sharedInstance.offerings = Offerings(Offering(
            offer(PackageType.MONTHLY, "Pro monthly", 20),
            offer(PackageType.ANNUAL, "Pro yearly", 60, trial = true),
            offer(PackageType.LIFETIME, "Pro forever", 100)
        ))
        val (activity, packages) = startPackages()
        // The slider holds six images whatever packages are offered.
        assertEquals(6, activity.findViewById<ViewFlipper>(R.id.premiumSlider).childCount)
        // The name column shows the plan span string, while the product title appears in the
        // off/experty text.
        assertEquals(listOf("Monthly", "Yearly", "Lifetime"), packages.texts(R.id.packageNameText))
        // Expected per-period prices: the monthly 20 dollars as 5.0 per week, the yearly 60
        // dollars as 5.0 per month, and the lifetime price in full.
        assertEquals(listOf("USD 5.0 / week", "USD 5.0 / month", "USD 100.0 / Lifetime"), packages.texts(R.id.packagePerWeekText))
        assertEquals(listOf("$20.00", "$60.00", "$100.00"), packages.texts(R.id.packagePriceText))
        assertEquals(listOf("Pro monthly", "Pro yearly", "Pro forever"), packages.texts(R.id.packageOffOrExpertyText))
        // Only the annual package, which has a trial, shows the free-trial badge.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0 until 3).map { packages.getChildAt(it).findViewById<View>(R.id.freeTrialTextBg).visibility })
        assertEquals("Free trial", packages.texts(R.id.freeTrialText)[1])
        // At start only the middle row is highlighted; clicking row 2 moves the highlight and sets
        // the title to its span.
        assertEquals(listOf(false, true, false), packages.highlighted())

        packages.getChildAt(2).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(false, false, true), packages.highlighted())
        assertEquals("Lifetime", activity.title)
    }

    @Test
    fun withoutOfferingsTheListStaysEmpty() {
        val (activity, packages) = startPackages()
        assertEquals(0, packages.childCount)
        assertTrue(activity.title == activity.getString(R.string.app_name))
    }
}

/*
 * Drives the template search in MainActivity: search types text, idles the looper so the watcher
 * runs, and reads the adapter's list. It checks case-insensitive tag matching in the device
 * language, thumbnail downloads, favourites kept in LocalStorage, premium badges for each locale,
 * and a SearchModel round trip through a Bundle.
 */
package com.example.invitationmaker

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.helpers.LocalStorage
import com.example.invitationmaker.ui.Search.model.SearchModel
import com.example.invitationmaker.ui.Search.presentation.SearchAdapter
import com.example.invitationmaker.ui.templates.model.CategoryModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val storage = Storage()

    /**
     * The activity is built lazily, on first use, so each test gets a fresh one under its own
     * Config qualifiers.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val results by lazy { activity.findViewById<RecyclerView>(R.id.searchResults) }

    private fun search(text: String): List<SearchModel> {
        activity.findViewById<EditText>(R.id.searchText).setText(text)
        shadowOf(getMainLooper()).idle()
        return (results.adapter as SearchAdapter).searchList
    }

    /**
     * Each expected model carries the whole category, including its count.
     */
    private fun templates(name: String, count: Int) = List(count) { SearchModel(it, CategoryModel(name, count)) }

    private fun views(id: Int) = (0 until results.childCount).map { results.getChildAt(it).findViewById<ImageView>(id) }

    /**
     * A favourite icon counts as marked when its pixel at (24,24) is not white.
     */
    private fun favourites() = views(R.id.ic_fav_temp).map { (it.drawable as BitmapDrawable).bitmap.getPixel(24, 24) != Color.WHITE }

    @Test
    fun listsTheTemplatesOfMatchingCategoriesAndOpensOne() {
        storage.put("Birthday/Thumbnails/0.png", Color.CYAN)
        // Matching ignores case: "bIRTH" finds all six Birthday templates.
        assertEquals(templates("Birthday", 6), search("bIRTH"))
        assertEquals(6, results.childCount)
        // Only Birthday template 0 has a stored thumbnail, and the first row shows it once it
        // downloads.
        waitUntil { (views(R.id.thumbImage)[0].drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.CYAN }
        // "party" matches both categories, and the results are listed in category order.
        assertEquals(templates("Birthday", 6) + templates("Wedding", 4), search("party"))
        assertEquals(emptyList<SearchModel>(), search("anniversaire"))
        // Text with no match and blank text both give an empty list.
        assertEquals(emptyList<SearchModel>(), search(" "))

        search("wedding")
        results.getChildAt(2).performClick()
        // Clicking row 2 of the Wedding results sets the title to the name and index.
        assertEquals("Wedding 2", activity.title)
    }

    @Test
    fun keepsFavourites() {
        search("wedding")
        views(R.id.ic_fav_temp)[1].performClick()
        shadowOf(getMainLooper()).idle()
        // The favourite is stored under the category name plus the index, e.g. "Wedding1". It
        // survives clearing the search and searching again, and a second tap clears it.
        assertEquals(listOf(false, true, false, false), favourites())
        assertEquals(true, LocalStorage(activity).getBoolean("Wedding1"))

        search("")
        search("wedding")
        assertEquals(listOf(false, true, false, false), favourites())
        views(R.id.ic_fav_temp)[1].performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(false, false, false, false), favourites())
        assertEquals(false, LocalStorage(activity).getBoolean("Wedding1"))
    }

    @Test
    @Config(qualifiers = "+en-rUS")
    fun premiumFromIndexThreeInPremiumLocales() {
        search("wedding")
        // With en-US, a premium locale, only index 3 of the four Wedding templates is premium.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), views(R.id.ic_premium_temp).map { it.visibility })
    }

    @Test
    @Config(qualifiers = "+fr-rFR")
    fun searchesTheDeviceLanguageWithPremiumFromHalfTheCount() {
        // With fr-FR only the French tags are searched, so "wedding" finds nothing. Premium starts
        // at half the count: 4 / 2 = 2.
        assertEquals(emptyList<SearchModel>(), search("wedding"))
        assertEquals(templates("Wedding", 4), search("MARIAGE"))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), views(R.id.ic_premium_temp).map { it.visibility })
    }

    @Test
    @Config(qualifiers = "+ja-rJP")
    fun unlistedLanguagesSearchInEnglish() {
        // Japanese has no tag list, so the search uses the English tags.
        assertEquals(templates("Wedding", 4), search("wedding"))
    }

    @Test
    fun searchModelComesBackFromABundle() {
        val model = SearchModel(2, CategoryModel("Birthday", 6))
        // Rewinding to position 0 before reading back is required. Equality needs both SearchModel
        // and CategoryModel to survive serialisation.
        val parcel = Parcel.obtain()
        Bundle().apply { putSerializable("model", model) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(model, Bundle.CREATOR.createFromParcel(parcel).getSerializable("model"))
    }
}

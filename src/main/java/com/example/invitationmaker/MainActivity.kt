/*
 * Builds three parts of one screen on start: a premium image slider with a package list, a
 * background picker, and a template search. The background picker and search data are JSON assets
 * decoded by asset. The package list adapter is attached to an empty list first; the view model
 * callback fills that same list later and then notifies the adapter. The package adapter's
 * callback and the search adapter's callback both set the activity title, which the tests read
 * back.
 */
package com.example.invitationmaker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.data.GradientsModel
import com.example.invitationmaker.extensions.update
import com.example.invitationmaker.ui.Premium.model.PremiumPackageModel
import com.example.invitationmaker.ui.Premium.presentation.PremiumPackageAbAdapter
import com.example.invitationmaker.ui.Premium.vm.PremiumScreenViewModel
import com.example.invitationmaker.ui.Search.model.SearchModel
import com.example.invitationmaker.ui.Search.model.Tag
import com.example.invitationmaker.ui.Search.presentation.SearchAdapter
import com.example.invitationmaker.ui.background.BackgroundPickerItemsAdapter
import com.example.invitationmaker.ui.background.BackgroundPickerTabAdapter
import com.example.invitationmaker.ui.background.model.BackgroundCatModel
import com.example.invitationmaker.ui.templates.model.CategoryModel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import kotlinx.serialization.json.Json
import java.util.Locale

/** The app's start: the premium packages, the background picker and the template search. */
class MainActivity : AppCompatActivity() {

    /**
     * setContentView must run before the show functions, because each of them finds its views by
     * id in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showPremium()
        showBackgroundPicker()
        showSearch()
    }

    /**
     * Reads the whole asset as text, closes the reader through use, and decodes it. Because T is
     * reified, the declared type of the receiving variable chooses the serializer. A missing asset
     * throws IOException, and JSON that doesn't match T throws SerializationException.
     */
    private inline fun <reified T> asset(name: String): T =
        Json.decodeFromString(assets.open(name).bufferedReader().use { it.readText() })

    private fun showPremium() {
        val viewModel = ViewModelProvider(this).get(PremiumScreenViewModel::class.java)
        val slider = findViewById<ViewFlipper>(R.id.premiumSlider)
        // Each slider drawable gets its own ImageView child of the flipper, so the child count
        // equals the number of drawables (six in PremiumTest).
        viewModel.getPremiumSliderABTesting(this).forEach {
            slider.addView(ImageView(this).apply { setImageDrawable(it) })
        }
        val packages = ArrayList<PremiumPackageModel>()
        // The adapter and the callback below share this list, so packages[it] indexes the same
        // rows the adapter shows.
        val adapter = PremiumPackageAbAdapter(packages) { title = packages[it].packageSpan }
        findViewById<RecyclerView>(R.id.premiumPackages).adapter = adapter
        // update clears and refills the list in place, so the adapter keeps its reference. Null
        // packages are dropped before mapping. When no offerings arrive, the list stays empty.
        viewModel.getAllPremiumPackages { list ->
            packages.update(list.filterNotNull().map { toPremiumPackageModel(it) })
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The when needs no else because it covers all three PackageType values. Example: a price of
     * 20_000_000 micros becomes 20.0. The free-trial label is set only when the default option has
     * a free phase; otherwise it is an empty string.
     */
    private fun toPremiumPackageModel(item: Package): PremiumPackageModel {
        val price = item.product.price
        val span = when (item.packageType) {
            PackageType.MONTHLY -> R.string.monthly_plan
            PackageType.ANNUAL -> R.string.yearly_plan
            PackageType.LIFETIME -> R.string.lifetime
        }
        return PremiumPackageModel(
            packageSpan = getString(span),
            packagePriceInDigits = price.amountMicros / 1_000_000.0,
            priceCurrencyCode = price.currencyCode,
            price = price.formatted,
            packageType = if (item.product.defaultOption?.freePhase != null) getString(R.string.free_trial) else "",
            packageName = item.product.title
        )
    }

    private fun showBackgroundPicker() {
        val gradients: GradientsModel = asset("gradients.json")
        val categories: List<BackgroundCatModel> = asset("background_categories.json")
        val picked = findViewById<ImageView>(R.id.pickedBackground)
        val items = BackgroundPickerItemsAdapter { picked.setImageBitmap(it) }
        items.gradientsModel = gradients
        // The tab position indexes categories directly, so the tab adapter's rows must keep the
        // order of this list. The second listener argument is ignored.
        val tabs = BackgroundPickerTabAdapter { position, _ -> items.updateValue(categories[position]) }
        tabs.gradientsModel = gradients
        tabs.setAdapterData(categories)
        // Selecting from code calls the listener (see BackgroundPickerTest), so the items list
        // starts out with the first category's contents.
        tabs.setSelection(0)
        findViewById<RecyclerView>(R.id.backgroundTabs).adapter = tabs
        findViewById<RecyclerView>(R.id.backgroundItems).adapter = items
    }

    private fun showSearch() {
        val categories: List<CategoryModel> = asset("template_categories.json")
        val tags: Map<String, Tag> = asset("template_tags.json")
        // The title is the category name and the index, e.g. "Wedding 2".
        val adapter = SearchAdapter { title = "${it.categoryModel.name} ${it.position}" }
        findViewById<RecyclerView>(R.id.searchResults).adapter = adapter
        findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable) {
                // The language is read on every change, so the search follows the current default
                // locale.
                val language = Locale.getDefault().language
                // Blank text, including " ", clears the results. Otherwise a category matches when
                // any of its tags in the current language contains the text, ignoring case. Each
                // match expands to count models with indices 0 to count-1, in category order.
                // getValue throws if a category has no entry in the tag map. Example: "party"
                // matches Birthday (6) and Wedding (4), giving 10 results.
                adapter.setValue(if (text.isBlank()) emptyList() else categories
                    .filter { category -> tags.getValue(category.name).getList(language).any { it.contains(text, true) } }
                    .flatMap { category -> List(category.count) { SearchModel(it, category) } })
            }
        })
    }
}

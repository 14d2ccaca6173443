/*
 * Starts MainActivity under Robolectric, with images served by the Storage rule, and drives the
 * background picker. It checks tab labels, highlights and images, the item counts for each tab,
 * and the picked background for colours, gradients and downloaded images. Native graphics mode
 * gives bitmaps real pixels for pixel to read. Downloads finish on their own threads, so image
 * checks poll with waitUntil.
 */
package com.example.invitationmaker

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.ui.background.BackgroundPickerTabAdapter
import com.example.invitationmaker.ui.background.BackgroundPickerTabsAdapter
import com.example.invitationmaker.ui.background.model.BackgroundCatModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundPickerTest {
    @get:Rule
    val storage = Storage()

    /**
     * getChildAt counts only laid-out rows, so position refers to the visible row.
     */
    private fun RecyclerView.image(position: Int, id: Int) = getChildAt(position).findViewById<ImageView>(id)

    /**
     * Returns null when there is no bitmap drawable yet, so waitUntil keeps polling until a
     * download arrives.
     */
    private fun ImageView.pixel(x: Int = 0) = (drawable as? BitmapDrawable)?.bitmap?.getPixel(x, 0)

    /**
     * Idling the main looper after the click runs the callbacks it posted.
     */
    private fun RecyclerView.tap(position: Int) {
        getChildAt(position).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun picksColorsGradientsAndStoredImages() {
        // Thumbnails 1 and 2 feed the Nature tab image and its items; the full-size 2.png feeds
        // the picked background when the second item is tapped.
        storage.put("Backgrounds/Nature/Thumbnails/1.png", Color.GREEN)
        storage.put("Backgrounds/Nature/Thumbnails/2.png", Color.YELLOW)
        storage.put("Backgrounds/Nature/2.png", Color.MAGENTA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<RecyclerView>(R.id.backgroundTabs)
        val items = activity.findViewById<RecyclerView>(R.id.backgroundItems)
        val picked = activity.findViewById<ImageView>(R.id.pickedBackground)

        assertEquals(listOf("Colors", "Gradients", "Nature"), (0..2).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tabName).text })
        // Only the first tab is highlighted, because onCreate selects position 0.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), (0..2).map { tabs.getChildAt(it).findViewById<View>(R.id.tabHighlight).visibility })
        // The Colors tab shows a solid colour; the Gradients tab shows a drawable with two
        // colours.
        assertEquals(Color.parseColor("#F44336"), (tabs.image(0, R.id.tabImage).drawable as GradientDrawable).color!!.defaultColor)
        assertArrayEquals(intArrayOf(0xFFFF8800.toInt(), 0xFF0088FF.toInt()), (tabs.image(1, R.id.tabImage).drawable as GradientDrawable).colors)
        // The Nature tab image is its first thumbnail, downloaded from storage.
        waitUntil { tabs.image(2, R.id.tabImage).pixel() == Color.GREEN }

        // The Colors tab, selected at start, lists six items.
        assertEquals(6, items.childCount)
        items.tap(1)
        assertEquals(Color.parseColor("#2196F3"), picked.pixel())
        // Picking a colour leaves the latest dialog hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        tabs.tap(1)
        // Selecting tab 1 moves the highlight, and the items switch to the Gradients category's
        // three entries.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), (0..1).map { tabs.getChildAt(it).findViewById<View>(R.id.tabHighlight).visibility })
        assertEquals(3, items.childCount)
        items.tap(0)
        // Alpha is masked off, and pixel 0 and pixel 511 of the top row must show the gradient's
        // first and second colours.
        assertEquals(listOf(0xFF8800, 0x0088FF), listOf(0, 511).map { picked.pixel(it)!! and 0xFFFFFF })

        tabs.tap(2)
        // The Nature items show thumbnails 1 and 2.
        waitUntil { items.image(0, R.id.backgroundImgView).pixel() == Color.GREEN && items.image(1, R.id.backgroundImgView).pixel() == Color.YELLOW }
        items.tap(1)
        // Item 1 has a full-size image stored, so it becomes the picked background.
        waitUntil { picked.pixel() == Color.MAGENTA }
        items.tap(0)
        // No full-size image exists for item 0, yet the test still expects the dialog to end up
        // hidden.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun selectionFromCodeCallsTheListenerWithFinishFalse() {
        val calls = mutableListOf<Pair<Int, Boolean>>()
        BackgroundPickerTabAdapter { position, finish -> calls += position to finish }.setSelection(2)
        assertEquals(listOf(2 to false), calls)
    }

    @Test
    fun tabsAdapterBindsRowsAndHandsOnTaps() {
        storage.put("Backgrounds/Summer Party/Thumbnails/Summer_Party1_thumb.png", Color.CYAN)
        val taps = mutableListOf<Int>()
        val adapter = BackgroundPickerTabsAdapter { taps += it }
        val tabs = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setAdapterData(mutableListOf(BackgroundCatModel("Colors", 6), BackgroundCatModel("Summer Party", 2)))
        tabs.measure(0, 0)
        tabs.layout(0, 0, 500, 500)
        assertEquals("Summer Party", tabs.getChildAt(1).findViewById<TextView>(R.id.tabName).text)
        waitUntil { tabs.image(1, R.id.tabImage).pixel() == Color.CYAN }

        tabs.tap(1)
        // Tapping row 1 hands its position to the callback once.
        assertEquals(listOf(1), taps)
    }
}

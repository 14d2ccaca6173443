/*
 * A variant of the category tab strip built on BaseQuickAdapter, which calls convert once for each
 * row. It keeps a single selected position and reports taps by position only, with no finish flag.
 * There is no gradient branch, so every category except "Colors" previews a downloaded thumbnail.
 */
package com.example.invitationmaker.ui.background

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.invitationmaker.R
import com.example.invitationmaker.databinding.LayoutBackgroundPickerTabsBinding
import com.example.invitationmaker.extensions.downloadImage
import com.example.invitationmaker.extensions.from
import com.example.invitationmaker.ui.background.model.BackgroundCatModel

/**
 * The listener receives only the selected position, both for a first tap and for a repeat tap on
 * the selected tab.
 */
class BackgroundPickerTabsAdapter(private val listener: (position: Int) -> Unit) :
    BaseQuickAdapter<BackgroundCatModel, BaseViewHolder>(R.layout.layout_background_picker_tabs) {

    private var selectedItemPosition: Int = 0

    private fun setSelectedItemPosition(value: Int) {
        notifyItemChanged(selectedItemPosition)
        selectedItemPosition = value
        notifyItemChanged(value)
    }

    /**
     * Clears the current data, then passes the new list to setNewInstance, which replaces the
     * adapter's data and refreshes the rows.
     */
    fun setAdapterData(list : MutableList<BackgroundCatModel>) {
        data.clear()
        setNewInstance(list)
    }

    /**
     * Also scrolls so the selected tab is visible, which needs the adapter to be attached to a
     * RecyclerView. Unlike a tap, this does not call the listener.
     */
    fun setSelection(position: Int) {
        setSelectedItemPosition(position)
        recyclerView.scrollToPosition(position)
    }

    override fun convert(holder: BaseViewHolder, item: BackgroundCatModel) {
        // Binds the row's view to the generated binding class. If the layout has no data binding,
        // the result is null and the row is left unbound.
        val binding: LayoutBackgroundPickerTabsBinding? = DataBindingUtil.bind(holder.itemView)

        binding?.let {
            it.setSelection(selectedItemPosition == getItemPosition(item))
            it.setData(item)
            it.executePendingBindings()

            if (item.name == "Colors"){
                val data = holder.itemView.resources.getString(R.string.colorsArray).split(",")
                val color = data[0]
                val drawable = GradientDrawable().from(color = Color.parseColor(color))
                it.tabImage.setImageDrawable(drawable)
            } else {
                // The file name repeats the category with spaces turned into underscores, so
                // "Party Time" loads "Backgrounds/Party Time/Thumbnails/Party_Time1_thumb.png".
                it.tabImage.downloadImage("Backgrounds/" + item.name + "/Thumbnails/" + item.name.replace(" ", "_") + "1_thumb.png")
            }

            it.root.setOnClickListener { _ ->
                val position = getItemPosition(item)

                if (position != selectedItemPosition) {
                    setSelectedItemPosition(position)
                }

                // Fires even when the tapped tab was already selected.
                listener.invoke(selectedItemPosition)
            }
        }
    }
}

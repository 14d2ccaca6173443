/*
 * Shows the background categories as a horizontal tab strip with a single selected tab, and
 * reports the chosen position to the listener. Each tab previews its category: the first colour of
 * the colour resource, the first gradient of gradientsModel, or the category's "Thumbnails/1.png"
 * image. A tap in bind reports the position with finish set to true, while a call to setSelection
 * selects a tab and reports it with finish set to false. Changing the selection rebinds the old
 * and new rows so only one shows as selected.
 */
package com.example.invitationmaker.ui.background

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.R
import com.example.invitationmaker.data.GradientsModel
import com.example.invitationmaker.databinding.LayoutBackgroundPickerTabsBinding
import com.example.invitationmaker.extensions.downloadImage
import com.example.invitationmaker.extensions.from
import com.example.invitationmaker.ui.background.model.BackgroundCatModel

class BackgroundPickerTabAdapter(private val listener: (position: Int, finish: Boolean) -> Unit) :
    RecyclerView.Adapter<BackgroundPickerTabAdapter.MyViewHolder>() {

    /**
     * Starts at 0, so the first tab shows as selected before any call or tap.
     */
    private var selectedItemPosition: Int = 0

    /**
     * Notifies the old row before the field changes and the new row after it. For example, moving
     * from 0 to 2 rebinds row 0 unselected and row 2 selected.
     */
    private fun setSelectedItemPosition(value: Int) {
        notifyItemChanged(selectedItemPosition)
        selectedItemPosition = value
        notifyItemChanged(value)
    }

    /**
     * Owned copy of the categories; setAdapterData replaces its contents rather than keeping the
     * caller's list.
     */
    private val data: MutableList<BackgroundCatModel> = arrayListOf()
    /**
     * Must be set before a "Gradients" tab binds, and its gradients list must be non-empty because
     * the preview reads index 0.
     */
    lateinit var gradientsModel: GradientsModel

    fun setAdapterData(list: List<BackgroundCatModel>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Lets the caller pick a tab without a tap. The listener still fires, but with finish set to
     * false so the caller can tell the two cases apart.
     */
    fun setSelection(position: Int) {
        setSelectedItemPosition(position)
        listener.invoke(selectedItemPosition, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            LayoutBackgroundPickerTabsBinding.inflate(LayoutInflater.from(parent.context))
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyViewHolder(val binding: LayoutBackgroundPickerTabsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BackgroundCatModel) {

            // Selection is found by looking the item up in data rather than by the bound position,
            // so equal items resolve to the first matching index.
            binding.setSelection(selectedItemPosition == getItemPosition(item))
            binding.setData(item)
            binding.executePendingBindings()
            if (item.name == "Colors") {
                val data = binding.root.resources.getString(R.string.colorsArray).split(",")
                val color = data[0]
                val drawable = GradientDrawable().from(color = Color.parseColor(color))
                binding.tabImage.setImageDrawable(drawable)

            } else if (item.name == "Gradients") {
                // Uses the same angle-to-orientation table as the item grid, applied to the first
                // gradient only.
                val orientation = when {
                    gradientsModel.gradients[0].angle == 0L -> GradientDrawable.Orientation.LEFT_RIGHT
                    gradientsModel.gradients[0].angle == 45L -> GradientDrawable.Orientation.BL_TR
                    gradientsModel.gradients[0].angle == -45L -> GradientDrawable.Orientation.TR_BL
                    gradientsModel.gradients[0].angle == -60L -> GradientDrawable.Orientation.LEFT_RIGHT
                    gradientsModel.gradients[0].angle == 90L -> GradientDrawable.Orientation.BOTTOM_TOP
                    gradientsModel.gradients[0].angle == 120L -> GradientDrawable.Orientation.LEFT_RIGHT
                    gradientsModel.gradients[0].angle == 135L -> GradientDrawable.Orientation.BR_TL
                    gradientsModel.gradients[0].angle == 180L -> GradientDrawable.Orientation.RIGHT_LEFT
                    else -> GradientDrawable.Orientation.LEFT_RIGHT
                }

                val drawable = GradientDrawable().from(
                    userColor1 = "#${gradientsModel.gradients[0].color1}",
                    userColor2 = "#${gradientsModel.gradients[0].color2}",
                    orientation = orientation
                )
                binding.tabImage.setImageDrawable(drawable)

            } else {
                // Previews a downloaded category with its first thumbnail, matching item 1 in the
                // grid.
                binding.tabImage.downloadImage(
                    "Backgrounds/" + item.name + "/Thumbnails/1.png"
                )
            }

            binding.root.setOnClickListener {
                // Looked up at tap time, so the position still matches if the list was replaced
                // after binding.
                val position = getItemPosition(item)

                if (position != selectedItemPosition) {
                    setSelectedItemPosition(position)
                }
                // Fires even when the tapped tab was already selected, so the caller can reopen
                // the same category.
                listener.invoke(selectedItemPosition, true)
            }
        }

        /**
         * Uses indexOf, which compares items with equals and returns -1 if the item is no longer
         * in data.
         */
        private fun getItemPosition(item: BackgroundCatModel): Int {
            return data.indexOf(item)
        }
    }
}

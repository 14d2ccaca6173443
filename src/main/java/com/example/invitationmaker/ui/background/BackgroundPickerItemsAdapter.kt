/*
 * Shows the backgrounds of one category as a grid of thumbnails and, when one is tapped, builds a
 * full-size bitmap and passes it to the listener. The category name picks how each item is built:
 * "Colors" reads one entry from a comma-separated string resource, "Gradients" reads the entry at
 * that index in gradientsModel, and any other name maps the position to an image path under
 * "Backgrounds/". backgroundModel must be set through updateValue before the list is laid out, and
 * gradientsModel must be set before a "Gradients" category is bound or tapped. progressBar is
 * shared state: each tap creates it, and returnData or the download's failure path dismisses it.
 */
package com.example.invitationmaker.ui.background

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.R
import com.example.invitationmaker.data.GradientsModel
import com.example.invitationmaker.extensions.downloadImage
import com.example.invitationmaker.extensions.from
import com.example.invitationmaker.helpers.FileManager
import com.example.invitationmaker.helpers.watermark.BitmapUtils
import com.example.invitationmaker.ui.background.model.BackgroundCatModel
import com.example.invitationmaker.ui.utils.NewProgressBar

/**
 * The listener receives the full-size bitmap for the tapped item, not the thumbnail.
 */
class BackgroundPickerItemsAdapter(private val listener: (Bitmap) -> Unit) :
    RecyclerView.Adapter<BackgroundPickerItemsAdapter.MyViewHolder>() {

    /**
     * Drives the item count and the branch taken in both binding and tapping; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var backgroundModel: BackgroundCatModel
    /**
     * Only read for the "Gradients" category, indexed by adapter position.
     */
    lateinit var gradientsModel: GradientsModel
    /**
     * Replaced on every tap, so after a second quick tap only the newest dialog is reachable for
     * dismissal.
     */
    lateinit var progressBar: NewProgressBar

    /**
     * Swaps the category and rebinds every row, since all thumbnails depend on the category.
     */
    fun updateValue(backgroundModel: BackgroundCatModel) {
        this.backgroundModel = backgroundModel
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_background_item, parent, false)
        return MyViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Position indexes straight into the colour list, so backgroundModel.count must not exceed
        // the number of comma-separated entries.
        if (backgroundModel.name == "Colors") {
            val data = holder.itemView.resources.getString(R.string.colorsArray).split(",")
            val colour = Color.parseColor(data[position])
            val drawable = GradientDrawable().from(color = colour)
            holder.backgroundImView.setImageDrawable(drawable)

        } else if (backgroundModel.name == "Gradients") {

            // Maps the stored angle to a fixed orientation, so 45 gives BL_TR, 90 gives
            // BOTTOM_TOP, and an unlisted angle such as 30 falls back to LEFT_RIGHT, as do -60 and
            // 120.
            val orientation = when {
                gradientsModel.gradients[position].angle == 0L -> GradientDrawable.Orientation.LEFT_RIGHT
                gradientsModel.gradients[position].angle == 45L -> GradientDrawable.Orientation.BL_TR
                gradientsModel.gradients[position].angle == -45L -> GradientDrawable.Orientation.TR_BL
                gradientsModel.gradients[position].angle == -60L -> GradientDrawable.Orientation.LEFT_RIGHT
                gradientsModel.gradients[position].angle == 90L -> GradientDrawable.Orientation.BOTTOM_TOP
                gradientsModel.gradients[position].angle == 120L -> GradientDrawable.Orientation.LEFT_RIGHT
                gradientsModel.gradients[position].angle == 135L -> GradientDrawable.Orientation.BR_TL
                gradientsModel.gradients[position].angle == 180L -> GradientDrawable.Orientation.RIGHT_LEFT
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }

            // The stored colours get a "#" prefix here, so color1 must be kept as bare hex digits
            // for parsing in from.
            val drawable = GradientDrawable().from(
                userColor1 = "#${gradientsModel.gradients[position].color1}",
                userColor2 = "#${gradientsModel.gradients[position].color2}",
                orientation = orientation
            )
            holder.backgroundImView.setImageDrawable(drawable)

        } else {
            // Thumbnails are numbered from 1, so position 2 in a category named "Nature" loads
            // "Backgrounds/Nature/Thumbnails/3.png".
            val path = "Backgrounds/" + backgroundModel.name + "/Thumbnails/" + (position + 1) + ".png"
            holder.backgroundImView.downloadImage(path, Color.BLACK)
        }
    }

    /**
     * The category's declared count sets the number of rows, whichever branch builds them.
     */
    override fun getItemCount(): Int {
        return backgroundModel.count
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bgCard: CardView = itemView.findViewById(R.id.bgCard)
        val backgroundImView: AppCompatImageView = itemView.findViewById(R.id.backgroundImgView)

        /**
         * The listener is attached once per holder, and each tap reads adapterPosition and the
         * current category, so recycled holders stay correct.
         */
        init {
            bgCard.setOnClickListener {
                progressBar = NewProgressBar(itemView.context).apply {
                    show()
                }

                if (backgroundModel.name == "Colors") {
                    val data = itemView.resources.getString(R.string.colorsArray).split(",")
                    // Builds a plain colour bitmap rather than reusing the thumbnail drawable.
                    val colour = Color.parseColor(data[adapterPosition])
                    returnData(BitmapUtils.shared.createColorBitmap(color = colour))

                } else if (backgroundModel.name == "Gradients") {
                    val orientation = when {
                        gradientsModel.gradients[adapterPosition].angle == 0L -> GradientDrawable.Orientation.LEFT_RIGHT
                        gradientsModel.gradients[adapterPosition].angle == 45L -> GradientDrawable.Orientation.BL_TR
                        gradientsModel.gradients[adapterPosition].angle == -45L -> GradientDrawable.Orientation.TR_BL
                        gradientsModel.gradients[adapterPosition].angle == -60L -> GradientDrawable.Orientation.LEFT_RIGHT
                        gradientsModel.gradients[adapterPosition].angle == 90L -> GradientDrawable.Orientation.BOTTOM_TOP
                        gradientsModel.gradients[adapterPosition].angle == 120L -> GradientDrawable.Orientation.LEFT_RIGHT
                        gradientsModel.gradients[adapterPosition].angle == 135L -> GradientDrawable.Orientation.BR_TL
                        gradientsModel.gradients[adapterPosition].angle == 180L -> GradientDrawable.Orientation.RIGHT_LEFT
                        else -> GradientDrawable.Orientation.LEFT_RIGHT
                    }

                    val drawable = GradientDrawable().from(
                        userColor1 = "#${gradientsModel.gradients[adapterPosition].color1}",
                        userColor2 = "#${gradientsModel.gradients[adapterPosition].color2}",
                        orientation = orientation
                    )
                    // The gradient drawable has no view to draw into, so it is rendered to a
                    // bitmap before being returned.
                    val bitmap = BitmapUtils.shared.convertDrawableToBitmap(drawable)
                    returnData(bitmap)

                } else {
                    // Same numbering as the thumbnail, but without "/Thumbnails", so position 2 in
                    // "Nature" fetches "Backgrounds/Nature/3.png".
                    val path =
                        "Backgrounds/" + backgroundModel.name + "/" + (adapterPosition + 1) + ".png"
                    try {
                        // The middle lambda only dismisses the dialog, and the trailing one passes
                        // the downloaded bitmap to returnData. The catch covers exceptions thrown
                        // while starting the call.
                        FileManager.shared.downloadImage(itemView.context, path, { progressBar.dismiss() }) {
                            returnData(it)
                        }
                    } catch (e: Exception) {
                        progressBar.dismiss()
                    }
                }
            }
        }

        /**
         * Dismisses the dialog before calling the listener, so an exception from the listener,
         * which is swallowed, cannot leave the dialog showing.
         */
        private fun returnData(bitmap: Bitmap) {
            progressBar.dismiss()
            try {
                listener.invoke(bitmap)
            } catch (e: Exception) {
            }
        }
    }
}

/*
 * Displays search results as template thumbnails with favourite and premium markers. setValue
 * loads new results and redraws every row. Each bind shows a random-colour placeholder, then loads
 * the thumbnail from a path built from the category name and the template position. Favourite
 * state lives in LocalStorage under name plus position; tapping the heart flips that flag and
 * rebinds only that row. Tapping the row hands its SearchModel to listener.
 */
package com.example.invitationmaker.ui.Search.presentation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.R
import com.example.invitationmaker.extensions.downloadImage
import com.example.invitationmaker.extensions.from
import com.example.invitationmaker.extensions.loadDrawable
import com.example.invitationmaker.extensions.update
import com.example.invitationmaker.helpers.LocalStorage
import com.example.invitationmaker.helpers.Properties
import com.example.invitationmaker.ui.Search.model.SearchModel
import com.google.android.material.imageview.ShapeableImageView
import java.util.Random

class SearchAdapter(private val listener: (searchModel: SearchModel) -> Unit) :
    RecyclerView.Adapter<SearchAdapter.MyViewHolder>() {

    /**
     * Both binding and the click handler index this list by adapter position, so it has to match
     * what the adapter was last notified about.
     */
    val searchList = mutableListOf<SearchModel>()


    fun setValue(newList: List<SearchModel>) {
        searchList.update(newList)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder creates its own LocalStorage from the row's context.
         */
        var localStorage: LocalStorage = LocalStorage(itemView.context)
        val thumbImage: ShapeableImageView = itemView.findViewById(R.id.thumbImage)
        val ic_fav_temp: AppCompatImageView = itemView.findViewById(R.id.ic_fav_temp)
        val ic_premium_temp: AppCompatImageView = itemView.findViewById(R.id.ic_premium_temp)

        init {
            itemView.setOnClickListener {
                // Any exception from the lookup or from listener is dropped. A position of -1
                // after the list changes therefore does nothing.
                try {
                    listener(searchList[adapterPosition])
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_favourites_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SearchAdapter.MyViewHolder, pos: Int) {
        val item = searchList[pos].categoryModel
        val rnd = Random()
        // A new opaque colour is picked on every bind, so the placeholder changes each time the
        // row is redrawn, including after a favourite tap.
        val color: Int = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        holder.thumbImage.setImageDrawable(GradientDrawable().from(color))
        // For category "Birthday" at position 3, the path is "Birthday/Thumbnails/3.png".
        holder.thumbImage.downloadImage(
            item.name + "/Thumbnails/" + searchList[pos].position + ".png",
            Color.BLACK
        )

        // The flag key is the name followed by the position, so that example uses the key
        // "Birthday3".
        if (holder.localStorage.getBoolean(item.name + searchList[pos].position)) {
            holder.ic_fav_temp.setImageDrawable(
                loadDrawable(
                    holder.itemView.context,
                    R.drawable.ic_baseline_favorite_24
                )
            )
            // The listener is set again on each bind so that it flips the state just read. It
            // captures pos from bind time.
            holder.ic_fav_temp.setOnClickListener {
                holder.localStorage.putBoolean(
                    item.name + searchList[pos].position,
                    false
                )
                notifyItemChanged(pos)
            }
        } else {
            holder.ic_fav_temp.setImageDrawable(
                loadDrawable(
                    holder.itemView.context,
                    R.drawable.ic_baseline_favorite_white_24
                )
            )
            holder.ic_fav_temp.setOnClickListener {
                holder.localStorage.putBoolean(
                    item.name + searchList[pos].position,
                    true
                )
                notifyItemChanged(pos)
            }
        }
        // Templates from this position on are marked as premium
        val premiumTemp = if (Properties.premiumLocales.contains(Properties.userCountry))
            // Users in a premium locale see premium markers from index 3 onward. Everyone else
            // sees them from half the category count, using integer division: a count of 9 gives
            // 4, so positions 4 to 8 are marked.
            3
        else
            item.count / 2

        if (searchList[pos].position >= premiumTemp) {
            holder.ic_premium_temp.visibility = View.VISIBLE
        } else {
            holder.ic_premium_temp.visibility = View.GONE
        }


    }

    override fun getItemCount(): Int {
        return searchList.size
    }

}

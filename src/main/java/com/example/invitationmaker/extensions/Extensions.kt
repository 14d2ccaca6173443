package com.example.invitationmaker.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.example.invitationmaker.helpers.FileManager

fun loadColor(context: Context, id: Int) = ContextCompat.getColor(context, id)

fun loadDrawable(context: Context, id: Int) = ContextCompat.getDrawable(context, id)

/**
 * Fills the view's background with color, then shows the image at this storage path once it has
 * been downloaded.
 */
fun ImageView.downloadImage(path: String, color: Int = Color.LTGRAY) {
    setBackgroundColor(color)
    FileManager.shared.downloadImage(context, path) { setImageBitmap(it) }
}

fun GradientDrawable.from(color: Int): GradientDrawable {
    setColor(color)
    return this
}

/** userColor1 and userColor2 are "#RRGGBB" colours. */
fun GradientDrawable.from(userColor1: String, userColor2: String, orientation: GradientDrawable.Orientation): GradientDrawable {
    this.orientation = orientation
    colors = intArrayOf(Color.parseColor(userColor1), Color.parseColor(userColor2))
    return this
}

/** Replaces the contents with those of list. */
fun <T> MutableList<T>.update(list: List<T>) {
    clear()
    addAll(list)
}

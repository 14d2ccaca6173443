/*
 * Turns a colour or a drawable into a square 512 by 512 ARGB bitmap. Both paths use one private
 * factory, so every result has the same size.
 */
package com.example.invitationmaker.helpers.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Makes backgrounds into bitmaps of one size. */
class BitmapUtils {

    fun createColorBitmap(color: Int): Bitmap = newBitmap().apply { eraseColor(color) }

    fun convertDrawableToBitmap(drawable: Drawable): Bitmap = newBitmap().also {
        // The bounds stretch the drawable over the whole bitmap, so a gradient runs from pixel 0
        // to pixel 511.
        drawable.setBounds(0, 0, SIZE, SIZE)
        drawable.draw(Canvas(it))
    }

    private fun newBitmap() = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)

    companion object {
        const val SIZE = 512
        val shared = BitmapUtils()
    }
}

package com.example.invitationmaker.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import java.io.IOException
import java.net.URL

/** Downloads images from the storage server at Properties.storageUrl. */
class FileManager {

    /**
     * Fetches the file at path off the main thread and calls back on the main thread with the
     * decoded image, or calls failure there when the file can't be fetched or decoded.
     */
    fun downloadImage(context: Context, path: String, failure: () -> Unit = {}, callback: (Bitmap) -> Unit) {
        val handler = Handler(context.mainLooper)
        Thread {
            val bitmap = try {
                URL(Properties.storageUrl + path.replace(" ", "%20")).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            handler.post { if (bitmap != null) callback(bitmap) else failure() }
        }.start()
    }

    companion object {
        val shared = FileManager()
    }
}

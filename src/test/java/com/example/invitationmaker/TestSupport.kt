package com.example.invitationmaker

import android.graphics.Bitmap
import android.os.Looper
import com.example.invitationmaker.helpers.Properties
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import storage.StorageServer
import java.io.File

/** Runs the main looper until condition holds, while downloads finish on their own threads. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/** Serves a folder with the storage stand-in and points Properties.storageUrl at it. */
class Storage : ExternalResource() {
    private val folder = TemporaryFolder()
    private lateinit var server: StorageServer

    override fun before() {
        folder.create()
        server = StorageServer(folder.root)
        Properties.storageUrl = server.url
    }

    override fun after() {
        server.stop()
        folder.delete()
    }

    /** Writes a PNG of one colour at path. */
    fun put(path: String, color: Int) = File(folder.root, path).apply { parentFile.mkdirs() }.outputStream().use {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}

package com.example.invitationmaker.helpers

import java.util.Locale

object Properties {
    /** Countries where premium templates start at index 3. */
    val premiumLocales = listOf("US", "GB", "CA", "AU", "DE")

    /** The device's country code. */
    val userCountry: String get() = Locale.getDefault().country

    /** Base URL of the image storage server that FileManager downloads from. */
    var storageUrl = "http://127.0.0.1:8080/"
}

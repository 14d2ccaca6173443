/*
 * Checks that Tag decodes one list for each of fifteen language keys, that getList falls back to
 * English for a code it does not know or one in a different case, and that decoding fails when any
 * language key is missing.
 */
package com.example.invitationmaker

import com.example.invitationmaker.ui.Search.model.Tag
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class TagTest {
    private val languages = listOf("ar", "fil", "vi", "fr", "it", "th", "pt", "tr", "zh", "en", "ru", "es", "pl", "de", "ind")

    /**
     * Builds a JSON object that maps each language to a one-item list "<code> tag", with the key
     * named by without left out.
     */
    private fun json(without: String = "") =
        languages.filter { it != without }.joinToString(",", "{", "}") { "\"$it\": [\"$it tag\"]" }

    @Test
    fun decodesEveryLanguageAndFallsBackToEnglish() {
        val tag = Json.decodeFromString<Tag>(json())
        languages.forEach { assertEquals(listOf("$it tag"), tag.getList(it)) }
        assertEquals(listOf("en tag"), tag.getList("id"))
        // "FR" does not match the lowercase key, so getList returns the English list.
        assertEquals(listOf("en tag"), tag.getList("FR"))
    }

    @Test(expected = SerializationException::class)
    fun failsWhenALanguageIsMissing() {
        Json.decodeFromString<Tag>(json(without = "pl"))
    }
}

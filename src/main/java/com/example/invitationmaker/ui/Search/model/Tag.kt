/*
 * Holds tag strings grouped by language code, decoded with kotlinx.serialization, and returns the
 * list for a requested code.
 */
package com.example.invitationmaker.ui.Search.model

import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails unless the input has all fifteen keys, spelled
 * exactly as these property names.
 */
@Serializable
data class Tag(
    val ar: List<String>,
    val fil: List<String>,
    val vi: List<String>,
    val fr: List<String>,
    val it: List<String>,
    val th: List<String>,
    val pt: List<String>,
    val tr: List<String>,
    val zh: List<String>,
    val en: List<String>,
    val ru: List<String>,
    val es: List<String>,
    val pl: List<String>,
    val de: List<String>,
    val ind: List<String>

){

    fun getList(string: String) : List<String> {
        // Matching is exact and case-sensitive, so an unlisted code such as "EN" or "ja" falls
        // back to the English list.
        return when (string) {
            "ar" -> ar
            "fil" -> fil
            "vi" -> vi
            "fr" -> fr
            "it" -> it
            "th" -> th
            "pt" -> pt
            "tr" -> tr
            "zh" -> zh
            "en" -> en
            "ru" -> ru
            "es" -> es
            "pl" -> pl
            "de" -> de
            "ind" -> ind
            else -> en
        }
    }

}

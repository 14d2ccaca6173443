/*
 * A background category's name and item count, decoded from JSON.
 */
package com.example.invitationmaker.ui.background.model

@kotlinx.serialization.Serializable
data class BackgroundCatModel(val name: String, val count: Int)

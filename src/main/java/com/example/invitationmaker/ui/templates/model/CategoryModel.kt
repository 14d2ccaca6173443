package com.example.invitationmaker.ui.templates.model

/** A template category and how many templates it holds. */
@kotlinx.serialization.Serializable
data class CategoryModel(val name: String, val count: Int) : java.io.Serializable

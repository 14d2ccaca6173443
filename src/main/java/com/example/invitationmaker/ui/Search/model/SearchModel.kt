/*
 * Identifies one template by its index inside a category; Serializable lets it travel through Java
 * serialization.
 */
package com.example.invitationmaker.ui.Search.model

import com.example.invitationmaker.ui.templates.model.CategoryModel
import java.io.Serializable

data class SearchModel(
    val position: Int = 0,
    val categoryModel: CategoryModel
):Serializable

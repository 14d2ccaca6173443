package com.example.invitationmaker.data

import kotlinx.serialization.Serializable

@Serializable
data class GradientsModel(val gradients: List<GradientModel>)

/** color1 and color2 are "RRGGBB", without '#'. */
@Serializable
data class GradientModel(val angle: Long, val color1: String, val color2: String)

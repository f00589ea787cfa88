/*
 * Holds one named, scored item decoded with kotlinx.serialization; every field has a default, so
 * absent JSON keys still decode.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * maxScore reads the JSON key max_score and defaults to 1.0, while score defaults to 0.0.
 */
@Serializable
data class PoruthamItem(
    val name: String = "",
    val english: String = "",
    val importance: String = "",
    val status: String = "",
    val score: Double = 0.0,
    @SerialName("max_score") val maxScore: Double = 1.0,
    val description: String = ""
)

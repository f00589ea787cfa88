package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Per-person chart data for the matching view.
 */
@Serializable
data class PersonMatchCard(
    val name: String = "",
    val star: String = "",
    val pada: Int = 1,
    val rasi: String = "",
    val lagna: String = "",
    @SerialName("sevai_dosha") val sevaiDosha: Boolean = false
)

package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Sevai dosha of both persons in a match. */
@Serializable
data class DoshaMatchInfo(
    @SerialName("girl_dosha") val girlDosha: Boolean = false,
    @SerialName("boy_dosha") val boyDosha: Boolean = false,
    val status: String = "",
    val description: String = ""
)

package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dosha information.
 */
@Serializable
data class DoshaInfo(
    @SerialName("sevai_dosha") val sevaiDosha: Boolean = false,
    @SerialName("sevai_status") val sevaiStatus: String = "",
    val exemptions: List<String> = emptyList(),
    val kalasarpa: Boolean = false,
    @SerialName("kalasarpa_status") val kalasarpaStatus: String = ""
)

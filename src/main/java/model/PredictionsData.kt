/*
 * Holds prediction texts serialized with kotlinx.serialization; every property defaults to an
 * empty string, so input lacking a key still decodes.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four lucky properties map to snake_case serial names such as lucky_gem.
 */
@Serializable
data class PredictionsData(
    val personality: String = "",
    val education: String = "",
    val career: String = "",
    val marriage: String = "",
    val health: String = "",
    @SerialName("lucky_gem") val luckyGem: String = "",
    @SerialName("lucky_color") val luckyColor: String = "",
    @SerialName("lucky_numbers") val luckyNumbers: String = "",
    @SerialName("lucky_deity") val luckyDeity: String = ""
)

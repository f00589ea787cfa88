/*
 * Holds six string fields for kotlinx.serialization; each defaults to an empty string, so a key
 * missing from the input still decodes.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties take snake_case serialized names from SerialName, while the other three use
 * their property names as keys.
 */
@Serializable
data class PanchangamExtra(
    val ahas: String = "",
    val lmt: String = "",
    val ayanam: String = "",
    @SerialName("janana_hora") val jananaHora: String = "",
    @SerialName("sunrise_tamil") val sunriseTamil: String = "",
    @SerialName("sunset_tamil") val sunsetTamil: String = ""
)

/*
 * Holds several chart values in a serializable data class, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding works when a key is missing: strings stay empty and
 * bhriguBindu becomes BhriguBindu().
 */
@Serializable
data class SpecialLagnas(
    @SerialName("mudakku_rasi") val mudakkuRasi: String          = "",
    @SerialName("indu_lagna")   val induLagna:   String          = "",
    @SerialName("hora_lagna")   val horaLagna:   String          = "",
    @SerialName("bhrigu_bindu") val bhriguBindu: BhriguBindu     = BhriguBindu(),
    @SerialName("thithi_soonya_rasis")   val thithiSoonyaRasis:   String = "",
    @SerialName("thithi_soonya_planets") val thithiSoonyaPlanets: String = ""
)

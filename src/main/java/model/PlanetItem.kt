/*
 * Holds one planet's position and related labels as a serializable record, where SerialName maps
 * snake_case keys onto the Kotlin properties. Every property has a default, so keys missing from
 * the input decode to those defaults.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values are stored as given and never cross-checked, so deg360, degInRasi and rasiIdx can
 * disagree. Pada defaults to 1 while both indices default to 0.
 */
@Serializable
data class PlanetItem(
    @SerialName("tamil_name") val tamilName: String = "",
    @SerialName("deg_360") val deg360: Double = 0.0,
    @SerialName("deg_in_rasi") val degInRasi: Double = 0.0,
    val dms: String = "",
    @SerialName("colon_360") val colon360: String = "",
    @SerialName("colon_30") val colon30: String = "",
    @SerialName("rasi_tamil") val rasiTamil: String = "",
    @SerialName("rasi_idx") val rasiIdx: Int = 0,
    @SerialName("nakshatra_tamil") val nakshatraTamil: String = "",
    val pada: Int = 1,
    val lord: String = "",
    @SerialName("navamsa_tamil") val navamsaTamil: String = "",
    @SerialName("navamsa_idx") val navamsaIdx: Int = 0,
    val status: String = "",
    @SerialName("detailed_status") val detailedStatus: String = "",
    @SerialName("is_retrograde") val isRetrograde: Boolean = false
)

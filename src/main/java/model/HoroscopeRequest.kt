/*
 * Holds one serializable horoscope request: birth date, time and place, output format and
 * language, with optional astrologer details and optional custom coordinates and time zone.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts JSON that omits any key; snake_case keys map
 * through SerialName.
 */
@Serializable
data class HoroscopeRequest(
    val name: String = "",
    val gender: String = "ஆண்",
    val year: Int = 1998,
    val month: Int = 11,
    val day: Int = 1,
    val hour: Int = 22,
    val minute: Int = 38,
    val second: Int = 0,
    val city: String = "chennai",
    val dob: String = "",
    val tob: String = "",
    @SerialName("format_type") val formatType: String = "simple",
    @SerialName("astrologer_info") val astrologerInfo: AstrologerInfo? = null,
    @SerialName("custom_lat") val customLat: Double? = null,
    @SerialName("custom_lon") val customLon: Double? = null,
    @SerialName("custom_tz") val customTz: Double? = null,
    @SerialName("custom_city_name") val customCityName: String? = null,
    val lang: String = "ta"
)

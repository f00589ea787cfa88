/*
 * Holds remedy advice decoded through kotlinx.serialization, pairing temple entries with text and
 * list fields.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any key still decodes, leaving that field as an
 * empty string or list.
 */
@Serializable
data class RemediesData(
    val temples: List<TempleRemedyItem> = emptyList(),
    @SerialName("fasting_days") val fastingDays: String = "",
    @SerialName("daily_deities") val dailyDeities: String = "",
    @SerialName("slokas_mantras") val slokasMantras: List<String> = emptyList(),
    @SerialName("charities") val charities: List<String> = emptyList(),
    @SerialName("gemstone_advice") val gemstoneAdvice: String = ""
)

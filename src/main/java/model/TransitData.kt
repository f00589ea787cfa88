/*
 * Holds transit data that kotlinx.serialization reads from and writes to snake_case keys such as
 * "guru_pos".
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is missing: positions become
 * 1, strings empty and the chart an empty list.
 */
@Serializable
data class TransitData(
    @SerialName("transit_date") val transitDate: String = "",
    @SerialName("transit_chart") val transitChart: List<List<String>> = emptyList(),
    @SerialName("guru_pos") val guruPos: Int = 1,
    @SerialName("guru_status") val guruStatus: String = "",
    @SerialName("guru_text") val guruText: String = "",
    @SerialName("saturn_pos") val saturnPos: Int = 1,
    @SerialName("saturn_text") val saturnText: String = "",
    @SerialName("rahu_ketu_text") val rahuKetuText: String = ""
)

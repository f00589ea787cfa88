package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Vimshottari dasha periods: the balance at birth and the timeline. */
@Serializable
data class DashaInfo(
    @SerialName("starting_lord") val startingLord: String = "",
    @SerialName("balance_years") val balanceYears: Int = 0,
    @SerialName("balance_months") val balanceMonths: Int = 0,
    @SerialName("balance_days") val balanceDays: Int = 0,
    @SerialName("balance_str") val balanceStr: String = "",
    val timeline: List<DashaBlock> = emptyList(),
)

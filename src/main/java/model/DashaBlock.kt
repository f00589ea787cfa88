package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One period of the vimshottari timeline. */
@Serializable
data class DashaBlock(
    val lord: String = "",
    @SerialName("start_date") val startDate: String = "",
    @SerialName("end_date") val endDate: String = "",
    val years: Int = 0,
    val months: Int = 0,
    val days: Int = 0,
    @SerialName("is_current") val isCurrent: Boolean = false
)

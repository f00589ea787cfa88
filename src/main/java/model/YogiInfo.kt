/*
 * Carries a degree, nakshatra and graha for both yogi and avayogi, mapped to snake_case keys by
 * kotlinx.serialization.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input missing any of these keys.
 */
@Serializable
data class YogiInfo(
    @SerialName("yogi_deg") val yogiDeg: Double = 0.0,
    @SerialName("yogi_nakshatra") val yogiNakshatra: String = "",
    @SerialName("yogi_graha") val yogiGraha: String = "",
    @SerialName("avayogi_deg") val avayogiDeg: Double = 0.0,
    @SerialName("avayogi_nakshatra") val avayogiNakshatra: String = "",
    @SerialName("avayogi_graha") val avayogiGraha: String = ""
)

/*
 * Holds the request body for a match between a girl and a boy: optional star and rasi indices,
 * sevai flags, nested horoscope requests for each person, a language code and optional astrologer
 * info.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts JSON that leaves out any key; the index fields
 * then stay null, the sevai flags false and lang "ta".
 */
@Serializable
data class MatchRequest(
    @SerialName("girl_star_idx") val girlStarIdx: Int? = null,
    @SerialName("boy_star_idx") val boyStarIdx: Int? = null,
    @SerialName("girl_rasi_idx") val girlRasiIdx: Int? = null,
    @SerialName("boy_rasi_idx") val boyRasiIdx: Int? = null,
    @SerialName("girl_sevai") val girlSevai: Boolean = false,
    @SerialName("boy_sevai") val boySevai: Boolean = false,
    val boy: HoroscopeRequest? = null,
    val girl: HoroscopeRequest? = null,
    val lang: String = "ta",
    @SerialName("astrologer_info") val astrologerInfo: AstrologerInfo? = null
)

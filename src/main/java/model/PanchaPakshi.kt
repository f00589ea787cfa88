/*
 * Holds four string fields, each empty by default, for kotlinx.serialization to decode.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input key "bad_days" fills badDays, and absent keys keep the empty default.
 */
@Serializable
data class PanchaPakshi(
    val name: String = "",
    val letter: String = "",
    val element: String = "",
    @SerialName("bad_days") val badDays: String = ""
)

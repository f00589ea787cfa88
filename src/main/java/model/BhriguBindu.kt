/*
 * Serializable record holding a longitude in degrees plus its text and lookup fields.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding skip absent keys; two fields use snake_case serialized names.
 */
@Serializable
data class BhriguBindu(
    @SerialName("lon_deg") val lonDeg: Double = 0.0,
    val dms: String = "",
    val nakshatra: String = "",
    val lord: String = "",
    val rasi: String = "",
    @SerialName("rasi_lord") val rasiLord: String = ""
)

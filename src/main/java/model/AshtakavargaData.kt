/*
 * Deserializes the total_points and rasi_points JSON keys; absent keys default to 337 and an empty
 * list.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AshtakavargaData(
    @SerialName("total_points")
    val totalPoints: Int = 337,
    @SerialName("rasi_points")
    val rasiPoints: List<AshtakavargaRasiPoint> = emptyList()
)

/*
 * Serializable grid cell that pairs a sign index and Tamil name with points and a label.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BhinnaCell(
    @SerialName("rasi_idx")   val rasiIdx: Int = 0,
    @SerialName("rasi_tamil") val rasiTamil: String = "",
    val points: Int = 0,
    val label: String = ""
)

/*
 * Serializable chart for one planet, carrying its names, point total and cell list.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BhinnaPlanetChart(
    @SerialName("planet_key")   val planetKey: String = "",
    @SerialName("tamil_name")   val tamilName: String = "",
    @SerialName("total_points") val totalPoints: Int = 0,
    val grid: List<BhinnaCell> = emptyList()
)

/*
 * Holds one rasi's entry read from snake_case JSON keys; every field has a default, so absent keys
 * give zero, empty strings or an empty map.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AshtakavargaRasiPoint(
    @SerialName("rasi_idx")
    val rasiIdx: Int = 0,
    @SerialName("rasi_tamil")
    val rasiTamil: String = "",
    val points: Int = 0,
    val status: String = "",
    @SerialName("planet_breakup")
    val planetBreakup: Map<String, Int> = emptyMap()
)

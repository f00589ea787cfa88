/*
 * Serializable temple remedy record; empty-string defaults let decoding accept input with missing
 * fields.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class TempleRemedyItem(
    val name: String = "",
    val deity: String = "",
    val location: String = "",
    val significance: String = "",
    val reason: String = ""
)

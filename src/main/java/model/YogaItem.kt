/*
 * Serializable yoga entry: name and description, both empty when absent from input.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class YogaItem(
    val name: String = "",
    val description: String = ""
)

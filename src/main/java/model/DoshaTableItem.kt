/*
 * Serializable table row: name, status and description, each defaulting to empty.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class DoshaTableItem(
    val name: String = "",
    val status: String = "",
    val description: String = ""
)

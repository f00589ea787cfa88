/*
 * Holds one karaka entry for kotlinx.serialization, mapping snake_case keys onto camelCase
 * properties.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so absent keys decode without error.
 */
@Serializable
data class JaiminiKaraka(
    val title: String = "",
    @SerialName("planet_key")
    val planetKey: String = "",
    @SerialName("planet_tamil")
    val planetTamil: String = "",
    val dms: String = "",
)

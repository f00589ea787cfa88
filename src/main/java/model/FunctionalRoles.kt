/*
 * Serializable holder of seven functional-role strings; each defaults to empty, so kotlinx
 * decoding accepts input that lacks any key.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FunctionalRoles(
    val subhar: String = "",
    val paabar: String = "",
    val samar: String = "",
    val yogar: String = "",
    val badhakar: String = "",
    val marakar: String = "",
    @SerialName("vainashika_nakshatra") val vainashikaNakshatra: String = "",
)

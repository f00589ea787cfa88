/*
 * Holds a serializable city record with coordinates and a UTC offset, and builds long and short
 * display labels from it.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class CityItem(
    val id: String,
    val nameTamil: String,
    val nameEnglish: String,
    val region: String,
    val country: String,
    val flag: String,
    val lat: Double,
    val lon: Double,
    val tz: Double,
    val category: String
) {
    fun getFullDisplayName(): String {
        // A Double prints with its decimal, so 5.5 gives "+5.5" and 0.0 gives "+0.0".
        val sign = if (tz >= 0) "+$tz" else "$tz"
        return "$flag $nameTamil ($nameEnglish, $region) • UTC $sign"
    }

    fun getShortDisplayName(): String {
        return "$flag $nameTamil ($nameEnglish)"
    }
}

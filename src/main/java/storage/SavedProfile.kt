/*
 * Holds one saved profile of birth date, time and place as a serializable record, with a random
 * UUID id and creation time in epoch milliseconds.
 */
package storage

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Defaults also fill fields missing from decoded data, so a record stored without an id gets a new
 * one on each decode.
 */
@Serializable
data class SavedProfile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val gender: String = "ஆண்",
    val dob: String,
    val tob: String,
    val ampm: String = "AM",
    val city: String = "chennai",
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val customLat: Double? = null,
    val customLon: Double? = null,
    val customTz: Double? = null,
    val customCityName: String? = null,
)

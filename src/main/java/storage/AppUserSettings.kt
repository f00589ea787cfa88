/*
 * Stores two language codes and a theme name as a serializable value with defaults.
 */
package storage

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take these default values.
 */
@Serializable
data class AppUserSettings(
    val appLanguage: String = "ta",
    val horoscopeLanguage: String = "ta",
    val themeName: String = "TEMPLE_MAROON"
)

/*
 * Persists app settings, a list of saved profiles and astrologer settings as pretty-printed JSON
 * files in one platform storage directory. Each load reads its file again, and each save rewrites
 * the whole file. Profile changes call loadProfiles, edit that list in memory, write it back and
 * return it. Load failures fall back to defaults or an empty list instead of throwing. Write
 * failures are printed and swallowed, so callers cannot tell whether a save reached disk.
 */
package storage

import java.io.File
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import platform.AppPlatform

object ProfileStorage {
    /**
     * ignoreUnknownKeys lets files with extra fields still parse. encodeDefaults writes every
     * field even when it equals its default value.
     */
    private val json =
        Json {
            prettyPrint = true
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

    private fun getStorageDir(): File = AppPlatform.getStorageDir("TamilHoroscopeApp")

    private fun getProfilesFile(): File = File(getStorageDir(), "saved_profiles.json")

    private fun getAstrologerFile(): File = File(getStorageDir(), "astrologer_settings.json")
    
    private fun getSettingsFile(): File = File(getStorageDir(), "app_settings.json")

    fun loadSettings(): AppUserSettings {
        return try {
            val file = getSettingsFile()
            // A missing or blank file yields defaults without creating the file; only saveSettings
            // writes it.
            if (!file.exists()) return AppUserSettings()
            val content = file.readText().trim()
            if (content.isEmpty()) return AppUserSettings()
            json.decodeFromString<AppUserSettings>(content)
        } catch (e: Exception) {
            AppUserSettings()
        }
    }

    fun saveSettings(settings: AppUserSettings) {
        try {
            val file = getSettingsFile()
            file.writeText(json.encodeToString(settings))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadProfiles(): List<SavedProfile> {
        // A parse failure yields an empty list; the unreadable file is first moved aside, so a later
        // save starts a new file instead of writing that empty list over the stored profiles.
        return try {
            val file = getProfilesFile()
            if (!file.exists()) return emptyList()
            val content = file.readText()
            json.decodeFromString<MutableList<SavedProfile>>(content)
        } catch (e: Exception) {
            e.printStackTrace()
            // The timestamp suffix keeps earlier set-aside copies from being overwritten by later
            // ones.
            val aside = File(getStorageDir(), "saved_profiles_unreadable_${System.currentTimeMillis()}.json")
            getProfilesFile().renameTo(aside)
            emptyList()
        }
    }

    fun saveProfile(profile: SavedProfile): List<SavedProfile> {
        // The list is reread from disk on every call, so it reflects the file rather than any
        // cached copy.
        val current = loadProfiles().toMutableList()
        // Update if exists by ID, otherwise add
        val idx = current.indexOfFirst { it.id == profile.id }
        if (idx >= 0) {
            current[idx] = profile
        } else {
            current.add(0, profile) // add to top
        }
        
        try {
            val file = getProfilesFile()
            file.writeText(json.encodeToString(current))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The in-memory list is returned even when the write above failed.
        return current
    }

    fun deleteProfile(id: String): List<SavedProfile> {
        val current = loadProfiles().toMutableList()
        // Every entry with that id is removed. An unknown id leaves the list unchanged, but the
        // file is still rewritten.
        current.removeAll { it.id == id }
        try {
            val file = getProfilesFile()
            file.writeText(json.encodeToString(current))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return current
    }

    fun loadAstrologer(): AstrologerProfile {
        return try {
            val file = getAstrologerFile()
            // A missing, blank or "{}" file is replaced by a freshly written default.
            if (!file.exists()) {
                val defaultAstrologer = AstrologerProfile()
                saveAstrologer(defaultAstrologer)
                return defaultAstrologer
            }
            val content = file.readText().trim()
            if (content.isEmpty() || content == "{}") {
                val defaultAstrologer = AstrologerProfile()
                saveAstrologer(defaultAstrologer)
                return defaultAstrologer
            }
            val saved = json.decodeFromString<AstrologerProfile>(content)
            // A blank name or the isOldSample flag resets the profile to defaults, keeping only
            // its two images, and writes that back.
            if (saved.name.isBlank() || saved.isOldSample) {
                val migrated = AstrologerProfile(
                    leftImage = saved.leftImage,
                    rightImage = saved.rightImage
                )
                saveAstrologer(migrated)
                migrated
            } else {
                saved
            }
        } catch (e: Exception) {
            // A parse error returns a default without writing, so the stored file stays as it is.
            AstrologerProfile()
        }
    }

    fun saveAstrologer(astrologer: AstrologerProfile) {
        try {
            val file = getAstrologerFile()
            file.writeText(json.encodeToString(astrologer))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

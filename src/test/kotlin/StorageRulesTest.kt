/*
 * Checks ProfileStorage and the settings helpers against real files in a fresh temporary folder
 * for each test. The tests cover profile order, update and delete, recovery from a corrupt
 * profiles file, astrologer defaults with migration of an old sample, and the settings round trip
 * with fallbacks.
 */
import java.io.File
import localization.AppLanguage
import localization.HoroscopeLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import storage.AppUserSettings
import storage.AstrologerProfile
import storage.ProfileStorage
import storage.SavedProfile
import theme.AppTheme

class StorageRulesTest {
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Keeps the temporary folder so tests can write or read the storage files directly.
        dir = TestSupport.freshStorage()
    }

    @Test
    fun profilesSaveOnTopUpdateInPlaceAndDelete() {
        val a = SavedProfile(id = "a", name = "Anbu", dob = "01011990", tob = "1030")
        val b = SavedProfile(id = "b", name = "Bala", dob = "02021992", tob = "0945", ampm = "PM")
        ProfileStorage.saveProfile(a)
        // A new profile is placed first, and saving returns the full list.
        assertEquals(listOf("b", "a"), ProfileStorage.saveProfile(b).map { it.id })
        val a2 = a.copy(name = "Anbu K", city = "madurai")
        // Saving an existing id replaces that entry where it stands instead of moving it to the
        // top.
        assertEquals(listOf(b, a2), ProfileStorage.saveProfile(a2))
        assertEquals(listOf(b, a2), ProfileStorage.loadProfiles())
        // Delete returns the remaining list, which matches what is stored afterwards.
        assertEquals(listOf(a2), ProfileStorage.deleteProfile("b"))
        assertEquals(listOf(a2), ProfileStorage.loadProfiles())
    }

    @Test
    fun corruptProfilesFileReadsAsEmptyIsKeptAsideAndSaveStartsAnew() {
        // Writes JSON that cannot be parsed into the profiles file.
        File(dir, "saved_profiles.json").writeText("[{\"name\": broken")
        // An unreadable file loads as an empty list instead of failing.
        assertEquals(emptyList<SavedProfile>(), ProfileStorage.loadProfiles())
        val p = SavedProfile(id = "p", name = "Priya", dob = "03031993", tob = "1200")
        ProfileStorage.saveProfile(p)
        assertEquals(listOf(p), ProfileStorage.loadProfiles())
        // The unreadable profiles are not written over.
        assertTrue(dir.listFiles()!!.any { it.isFile && it.readText() == "[{\"name\": broken" })
    }

    @Test
    fun astrologerDefaultsAreWrittenAndOldSampleIsMigrated() {
        val file = File(dir, "astrologer_settings.json")
        // With no file present, loading gives the defaults and writes them out.
        assertEquals(AstrologerProfile(), ProfileStorage.loadAstrologer())
        assertTrue(file.exists())

        // The sample name together with the sample phone marks the old sample.
        ProfileStorage.saveAstrologer(
            AstrologerProfile(
                name = "ஸ்ரீ காஞ்சி காமகோடி ஜோதிட நிலையம்", title = "Old", phone = "+91 00000 00002",
                address = "Old street", leftImage = "left.png", rightImage = "right.png",
            )
        )
        val migrated = AstrologerProfile(leftImage = "left.png", rightImage = "right.png")
        // On load, the old sample is replaced by the defaults, with only the two image names kept,
        // and the file is rewritten without the old address.
        assertEquals(migrated, ProfileStorage.loadAstrologer())
        assertTrue(file.readText().contains("left.png") && !file.readText().contains("Old street"))

        // Only the pair of sample name and sample phone marks the old sample.
        val own = AstrologerProfile(name = "ஸ்ரீ காஞ்சி காமகோடி ஜோதிட நிலையம்", phone = "+91 98400 12345")
        ProfileStorage.saveAstrologer(own)
        assertEquals(own, ProfileStorage.loadAstrologer())
    }

    @Test
    fun userSettingsRoundTripAndFallBack() {
        // The last theme is used so that a fallback to the first theme could not pass by chance.
        val theme = AppTheme.entries.last()
        saveUserSettings(AppLanguage.ENGLISH, HoroscopeLanguage.HINDI, theme)
        assertEquals(Triple(AppLanguage.ENGLISH, HoroscopeLanguage.HINDI, theme), loadUserSettings())

        // Unknown language and theme names fall back to Tamil, Tamil and the first theme.
        ProfileStorage.saveSettings(AppUserSettings("xx", "yy", "NO_SUCH_THEME"))
        assertEquals(Triple(AppLanguage.TAMIL, HoroscopeLanguage.TAMIL, AppTheme.entries.first()), loadUserSettings())

        // A file that cannot be parsed falls back to the same defaults.
        File(dir, "app_settings.json").writeText("{not json")
        assertEquals(Triple(AppLanguage.TAMIL, HoroscopeLanguage.TAMIL, AppTheme.entries.first()), loadUserSettings())
    }
}

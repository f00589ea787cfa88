/*
 * Checks the form's rules without opening the app: the date and time input masks and their cursor
 * mapping, 12-hour to 24-hour conversion, the order in which form errors are reported, building a
 * horoscope request from raw digits, star-to-sign coverage and city search filtering. A second
 * class drives the city selection dialog in a Compose test rule and checks the custom-city fields
 * one at a time. In both classes, setUp points storage at a new temporary folder, so nothing
 * written by one test is seen by another.
 */
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import components.CitySelectionDialog
import localization.AppLanguage
import localization.getAppStrings
import model.CityItem
import model.WorldwideCities
import model.starRasis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import storage.AstrologerProfile

class FormRulesTest {
    /**
     * The expected errors are read from the same English string set that is handed to formError,
     * so the checks hold whatever the wording is.
     */
    private val strings = getAppStrings(AppLanguage.ENGLISH)

    @Before
    fun setUp() {
        // Runs before each test, so earlier saved profiles or settings cannot leak in.
        TestSupport.freshStorage()
    }

    // Every offset of every partial entry must map inside the shown text and back to itself,
    // or Compose throws while the user types.
    private fun checkMask(mask: VisualTransformation, maxDigits: Int) {
        // Tries every prefix of the digit run, from the empty field up to maxDigits digits, so
        // each stage of typing is covered.
        for (len in 0..maxDigits) {
            val raw = "1234567890".take(len)
            val t = mask.filter(AnnotatedString(raw))
            // Each raw offset must land inside the shown text, whose length includes the inserted
            // separators, and map back to itself. For example, with the full date, raw 2 becomes
            // shown 3 and shown 3 comes back as 2.
            for (n in 0..len) {
                val shown = t.offsetMapping.originalToTransformed(n)
                assertTrue("$raw@$n", shown in 0..t.text.length)
                assertEquals("$raw@$n", n, t.offsetMapping.transformedToOriginal(shown))
            }
            // Every shown position, including one sitting on a separator, must map back into the
            // raw text; these positions are not required to round-trip.
            for (s in 0..t.text.length) {
                assertTrue("$raw<-$s", t.offsetMapping.transformedToOriginal(s) in 0..len)
            }
        }
    }

    @Test
    fun dateMaskShowsDashesAndMapsCursorAcrossThem() {
        val mask = DateVisualTransformation()
        // Eight digits show as DD-MM-YYYY. A dash appears as soon as two digits are in, and a
        // ninth digit is dropped from the shown text.
        assertEquals("11-06-1996", mask.filter(AnnotatedString("11061996")).text.text)
        assertEquals("11-", mask.filter(AnnotatedString("11")).text.text)
        assertEquals("11-06-1996", mask.filter(AnnotatedString("110619961")).text.text)
        val m = mask.filter(AnnotatedString("11061996")).offsetMapping
        // Raw 0 and 1 stay put, 2 and 3 move one place past the first dash, 4 moves two places,
        // and the end 8 lands on 10, the full shown length.
        assertEquals(listOf(0, 1, 3, 4, 6, 10), listOf(0, 1, 2, 3, 4, 8).map { m.originalToTransformed(it) })
        // A shown position on or just after a dash falls back to the digit count before it: 2 and
        // 3 give 2, 5 and 6 give 4, and 10 gives 8.
        assertEquals(listOf(2, 2, 4, 4, 8), listOf(2, 3, 5, 6, 10).map { m.transformedToOriginal(it) })
        checkMask(mask, 8)
    }

    @Test
    fun timeMaskShowsColonAndMapsCursorAcrossIt() {
        val mask = TimeVisualTransformation()
        // A colon follows the second digit and a single digit shows bare. Non-digits are skipped
        // and a fifth digit is dropped, so "1a0:389" shows as "10:38".
        assertEquals("23:53", mask.filter(AnnotatedString("2353")).text.text)
        assertEquals("23:", mask.filter(AnnotatedString("23")).text.text)
        assertEquals("2", mask.filter(AnnotatedString("2")).text.text)
        assertEquals("10:38", mask.filter(AnnotatedString("1a0:389")).text.text)
        val m = mask.filter(AnnotatedString("2353")).offsetMapping
        // Raw 2 becomes 3 because it moves past the colon, and the end 4 becomes 5. Shown 2 and 3
        // both map back to 2.
        assertEquals(listOf(0, 1, 3, 5), listOf(0, 1, 2, 4).map { m.originalToTransformed(it) })
        assertEquals(listOf(2, 2, 4), listOf(2, 3, 5).map { m.transformedToOriginal(it) })
        checkMask(mask, 4)
    }

    @Test
    fun twelveHourClockConvertsToTwentyFour() {
        // 12 AM is hour 0 and 12 PM stays 12. Any other PM hour gains 12, as 1 PM gives 13, while
        // AM hours stay as typed.
        assertEquals(0, to24Hour(12, "AM"))
        assertEquals(12, to24Hour(12, "PM"))
        assertEquals(13, to24Hour(1, "PM"))
        assertEquals(11, to24Hour(11, "AM"))
    }

    @Test
    fun formErrorChecksNameDateTimeInThatOrder() {
        // A name of only spaces counts as missing, and so does an empty date even when a name is
        // present. Both give the combined name-and-date message before any validity check runs.
        assertEquals(strings.errEnterNameDob, formError(" ", "01011990", "1030", strings))
        assertEquals(strings.errEnterNameDob, formError("Ravi", "", "", strings))
        // A bad date is reported ahead of a bad time: 31 February with time 9999 gives the date
        // error.
        assertEquals(strings.errInvalidDob, formError("Ravi", "31022000", "9999", strings))
        // 29 February is refused in 2001 and 1900 but accepted in 2000, which passes on to the
        // time checks below. A seven-digit date is refused.
        assertEquals(strings.errInvalidDob, formError("Ravi", "29022001", "1030", strings))
        assertEquals(strings.errInvalidDob, formError("Ravi", "29021900", "1030", strings))
        assertEquals(strings.errInvalidDob, formError("Ravi", "0101199", "1030", strings))
        // Times 1360, 0000 and a three-digit time are all refused, while 1259 passes. This fits
        // hours of a 12-hour clock that is paired with the AM/PM choice.
        assertEquals(strings.errInvalidTob, formError("Ravi", "29022000", "1360", strings))
        assertEquals(strings.errInvalidTob, formError("Ravi", "29022000", "0000", strings))
        assertEquals(strings.errInvalidTob, formError("Ravi", "29022000", "103", strings))
        assertNull(formError("Ravi", "29022000", "1259", strings))
    }

    @Test
    fun requestTakesDigitsAmPmCityAndLanguage() {
        val astrologer = AstrologerProfile(name = "Guru")
        val chennai = WorldwideCities.default
        // The name's surrounding spaces are trimmed and the digits are split into day, month,
        // year, hour and minute. 02:30 PM gives hour 14, and dob and tob keep their dashed and
        // colon display forms.
        val r = buildHoroscopeRequest(" Ravi ", "05081990", "0230", "PM", "ஆண்", chennai, "en", astrologer)!!
        assertEquals(listOf(1990, 8, 5, 14, 30), listOf(r.year, r.month, r.day, r.hour, r.minute))
        assertEquals("Ravi", r.name)
        assertEquals("chennai", r.city)
        assertEquals("en", r.lang)
        assertEquals("05-08-1990", r.dob)
        assertEquals("02:30 PM", r.tob)
        assertEquals("Guru", r.astrologerInfo?.name)
        // A listed city is sent by its id only, so all four custom fields stay null.
        assertNull(r.customLat)
        assertNull(r.customLon)
        assertNull(r.customTz)
        assertNull(r.customCityName)
        // 12:15 AM gives hour 0, which agrees with to24Hour.
        assertEquals(0, buildHoroscopeRequest("Ravi", "05081990", "1215", "AM", "ஆண்", chennai, "ta", astrologer)!!.hour)

        // A city of category CUSTOM carries its own latitude, longitude and time zone. The request
        // passes these on together with the city's English name.
        val custom = CityItem("custom_city_tenkasi", "Tenkasi", "Tenkasi", "CUSTOM", "CUSTOM CONFIG", "📍", 8.95, 77.3, -4.0, "CUSTOM")
        // Gender and language go through as given, here a Tamil gender value with Hindi.
        val c = buildHoroscopeRequest("Ravi", "05081990", "0230", "AM", "பெண்", custom, "hi", astrologer)!!
        assertEquals(listOf(8.95, 77.3, -4.0), listOf(c.customLat, c.customLon, c.customTz))
        assertEquals("Tenkasi", c.customCityName)
        assertEquals("பெண்", c.gender)
        assertEquals("hi", c.lang)
        // An invalid date makes the builder return null instead of a request.
        assertNull(buildHoroscopeRequest("Ravi", "31022000", "0230", "AM", "ஆண்", chennai, "ta", astrologer))
    }

    @Test
    fun starRasisCoversOneOrTwoSigns() {
        // Stars are numbered 0 to 26 and signs 0 to 11. Star 2 straddles signs 0 and 1, while
        // stars 8 and 9 lie wholly in signs 3 and 4.
        assertEquals(listOf(0), starRasis(0))
        assertEquals(listOf(0, 1), starRasis(2))
        assertEquals(listOf(3), starRasis(8))
        assertEquals(listOf(4), starRasis(9))
        assertEquals(listOf(11), starRasis(26))
        // Every sign is reached by some star and every star lies in one or two signs.
        assertEquals((0..11).toSet(), (0..26).flatMap { starRasis(it) }.toSet())
    }

    @Test
    fun citySearchFiltersByRegionAndText() {
        // An empty query with region ALL returns the whole list, and a region code on its own
        // filters by category.
        val all = WorldwideCities.search("", "ALL")
        assertTrue(all.isNotEmpty())
        assertEquals("chennai", WorldwideCities.default.id)
        val lanka = WorldwideCities.search("", "SRILANKA")
        assertTrue(lanka.isNotEmpty() && lanka.all { it.category == "SRILANKA" })
        // The count must equal the SRILANKA entries in the full list, so no city of that category
        // is dropped.
        assertEquals(all.count { it.category == "SRILANKA" }, lanka.size)
        // Text matching ignores case and surrounding spaces, and it is combined with the region:
        // Chennai is found under TN but not under GULF.
        assertTrue(WorldwideCities.search("CHENNAI", "ALL").any { it.id == "chennai" })
        assertTrue(WorldwideCities.search("  chennai ", "TN").any { it.id == "chennai" })
        assertTrue(WorldwideCities.search("chennai", "GULF").isEmpty())
        // The query also matches a city's region, so "tamil nadu" returns only Tamil Nadu cities,
        // and "sri LANKA" must yield exactly the ids of the SRILANKA category.
        val byRegion = WorldwideCities.search("tamil nadu", "ALL")
        assertTrue(byRegion.any { it.id == "chennai" } && byRegion.all { it.region.equals("Tamil Nadu", true) })
        val byCountry = WorldwideCities.search("sri LANKA", "ALL")
        assertEquals(lanka.map { it.id }.toSet(), byCountry.map { it.id }.toSet())
        // A query matching nothing gives an empty list, not the full one.
        assertTrue(WorldwideCities.search("zzqx", "ALL").isEmpty())
    }
}

/**
 * Drives the real dialog, starting on chennai, with a callback that records whichever city gets
 * picked.
 */
class CityDialogRulesTest {
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun setUp() {
        TestSupport.freshStorage()
    }

    @Test
    fun customCityIsCheckedFieldByFieldThenPicked() {
        // Stays null until a submit succeeds, so each failed check can assert that nothing was
        // picked.
        var picked: CityItem? = null
        compose.setContent { CitySelectionDialog("chennai", {}, { picked = it }) }
        // Opens custom-city entry. The button, labels and messages used below are the dialog's
        // Tamil texts.
        compose.onNodeWithText("📍 தனிப்பயன் நகர பதிவு (அட்டவணை நிலை)").performClick()
        // Fields are addressed by index: 0 is the name, 1 the latitude, 2 the longitude and 3 the
        // time zone, as the final lat, lon and tz assertion confirms.
        val fields = compose.onAllNodes(hasSetTextAction())
        // Clears the field first, so retyping replaces the value instead of appending to it.
        fun type(i: Int, text: String) = fields[i].run { performTextClearance(); performTextInput(text) }
        // Scrolls the submit button into view, clicks it, then expects the given message and still
        // no pick.
        fun submitShows(message: String) {
            compose.onNodeWithText("தனிப்பயன் நகரத்தைத் தேடு மற்றும் பஞ்சாங்கத்தை உருவாக்கு").performScrollTo().performClick()
            compose.onNodeWithText(message).assertExists()
            assertNull(picked)
        }
        // With every field empty, the missing name is reported first.
        submitShows("தயவுசெய்து நகரத்தின் பெயரை உள்ளிடவும்!")
        type(0, "Tenkasi")
        // 90.5 lies just past the ±90 limit. The later fields are still empty, yet the latitude
        // error is shown, so the checks run in field order.
        type(1, "90.5")
        submitShows("தவறான அட்சரேகை வரம்பு! (-90 முதல் +90 வரை இருக்க வேண்டும்)")
        type(1, "8.95")
        // -180.5 lies just past the -180 limit.
        type(2, "-180.5")
        submitShows("தவறான தீர்க்கரேகை வரம்பு! (-180 முதல் +180 வரை இருக்க வேண்டும்)")
        type(2, "77.3")
        // 14.5 is above the +14 upper limit.
        type(3, "14.5")
        submitShows("தவறான நேர மண்டல வரம்பு! (-12 முதல் +14 வரை இருக்க வேண்டும்)")
        // -4 falls within -12 to +14, so the next submit succeeds.
        type(3, "-4")
        compose.onNodeWithText("தனிப்பயன் நகரத்தைத் தேடு மற்றும் பஞ்சாங்கத்தை உருவாக்கு").performScrollTo().performClick()
        // Lets the click's recomposition and callback finish before picked is read.
        compose.waitForIdle()
        assertNotNull(picked)
        val city = picked!!
        // A custom pick is tagged CUSTOM and keeps the typed name and the three numbers as
        // entered.
        assertEquals("CUSTOM", city.category)
        assertEquals("Tenkasi", city.nameEnglish)
        assertEquals(listOf(8.95, 77.3, -4.0), listOf(city.lat, city.lon, city.tz))
    }
}

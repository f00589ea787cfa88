/*
 * Runs each user job end to end through the real App composable and its dialogs inside a Compose
 * test rule. The jobs are window buttons, calculation and date rejection, result views, city
 * search, star matching, PDF export, saved profiles, branding, languages, themes, licence sign-up,
 * help and the narrow layout. setUp gives every test fresh storage and ensures the backend is up,
 * so calculations have something to answer them. Nodes are found through semantics: fields by
 * set-text action plus label, buttons by text plus click action without set-text. The helpers has
 * and waitFor read or poll the node tree. Most texts come from TamilStrings, since fresh settings
 * open the app in Tamil.
 */
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import components.CitySelectionDialog
import components.WindowDragHandler
import java.io.File
import licensing.LicenseManager
import localization.AppLanguage
import localization.EnglishStrings
import localization.TamilStrings
import model.CityItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import platform.AppPlatform
import storage.ProfileStorage
import theme.AppTheme

/** One test per job of SPEC §1, each driven through the real composables. */
class JobsTest {
    /**
     * Each test sets its own content on this rule, either the whole App or a single dialog.
     */
    @get:Rule
    val rule = createComposeRule()

    /**
     * Short name for the Tamil strings, which are the labels a fresh start shows.
     */
    private val ta = TamilStrings

    @Before
    fun setUp() {
        TestSupport.freshStorage()
        // TestSupport starts the backend only once per run through a lazy flag, and later tests
        // only recheck that it is ready.
        TestSupport.startBackend()
    }

    /**
     * Window callbacks default to no-ops so that only j1 needs to observe them. The drag handler
     * ignores every move.
     */
    private fun showApp(onMinimize: () -> Unit = {}, onMaximize: () -> Unit = {}, onExit: () -> Unit = {}) =
        rule.setContent { App(onMinimize, onMaximize, false, onExit, WindowDragHandler { _, _ -> }) }

    /**
     * Reports whether any node currently carries the text. With substring set, it matches part of
     * a longer text.
     */
    private fun has(text: String, substring: Boolean = false) = rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    // rule.waitUntil of Compose 1.7.3 desktop never gives up, so a broken job would hang the run.
    private fun waitFor(text: String, substring: Boolean = false, ms: Long = 60_000) {
        // Checks the tree every 50 ms and fails, naming the awaited text, once ms has passed (60
        // seconds by default).
        val end = System.currentTimeMillis() + ms
        while (!has(text, substring)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for \"$text\"" }
            Thread.sleep(50)
        }
    }

    /**
     * A text field found by its label text. Set-text keeps buttons and plain labels with the same
     * words out of the match.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Excluding set-text nodes stops a field whose label or value equals the button text from
     * matching.
     */
    private fun button(text: String) = rule.onNode(hasText(text) and hasClickAction() and !hasSetTextAction())

    /**
     * Scrolls first, because the calculate and save buttons can sit below the visible part of a
     * scrolling form.
     */
    private fun SemanticsNodeInteraction.scrollClick() = performScrollTo().performClick()

    // The title bar's buttons: clickable siblings of the window title that carry no text.
    private fun titleBarIcons() =
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(ta.windowTitle)) and !hasText("", substring = true))

    /**
     * Types raw digits only, because the masks add the dashes and colon themselves. PM is then
     * picked with its button.
     */
    private fun fillForm(dob: String = "15081990") {
        field(ta.fieldName).performTextInput("Ravi")
        field(ta.fieldDob).performTextInput(dob)
        field(ta.fieldTob).performTextInput("1030")
        button("PM").performClick()
    }

    // 15-08-1990 10:30 PM Chennai: the backend stand-in gives lagna மேஷம், star மிருகசீரிடம் (10:30 AM gives ரோகிணி).
    private fun calculate() {
        // Fills the default 15-08-1990 form and waits for the star line of the result.
        fillForm()
        button(ta.btnCalculate).scrollClick()
        waitFor("மிருகசீரிடம் - ", substring = true)
    }

    private fun openMenu(menu: String, item: String) {
        // Opens the top menu, then clicks the item inside it; both are found by their visible
        // text.
        button(menu).performClick()
        button(item).performClick()
    }

    @Test
    fun j1_startLaunchesBackendAndWindowButtonsCallBack() {
        // setUp has already started the backend, so it must be reported running before any UI is
        // shown.
        assertTrue(isBackendRunning())
        val calls = mutableListOf<String>()
        showApp({ calls += "min" }, { calls += "max" }, { calls += "exit" })
        val icons = titleBarIcons()
        // Exactly three text-less icons sit beside the title. Clicking them in order must call
        // minimise, maximise and exit once each.
        icons.fetchSemanticsNodes().let { assertEquals(3, it.size) }
        for (i in 0..2) icons[i].performClick()
        assertEquals(listOf("min", "max", "exit"), calls)
    }

    @Test
    fun j2_formCalculatesHoroscopeAndRejectsBadDate() {
        showApp()
        // 31 February is rejected on submit with the invalid-date message instead of a
        // calculation.
        fillForm(dob = "31021990")
        button(ta.btnCalculate).scrollClick()
        rule.onNode(hasText(ta.errInvalidDob)).assertExists()
        // Clears the date before retyping, since text input appends to what is already there.
        field(ta.fieldDob).performTextClearance()
        field(ta.fieldDob).performTextInput("15081990")
        button(ta.btnCalculate).scrollClick()
        waitFor("மிருகசீரிடம் - ", substring = true)
        assertTrue(has("மேஷம்"))
        // A successful calculation also removes the earlier date error.
        assertTrue(!has(ta.errInvalidDob))
    }

    @Test
    fun j3_navRailSwitchesResultViews() {
        showApp()
        calculate()
        // After calculating, the default view shows the planetary positions title.
        assertTrue(has(ta.titlePlanetaryPositions))
        // Each rail button replaces the previous view: the positions title disappears on the
        // simple sheet, and the sheet's label disappears in the booklet.
        button(ta.navSimpleSheet).performClick()
        waitFor(ta.labelPrecisePositions)
        assertTrue(!has(ta.titlePlanetaryPositions))
        button(ta.navBooklet).performClick()
        waitFor("முக்கிய காரகத்துவம்") // the booklet's bhava table
        assertTrue(!has(ta.labelPrecisePositions))
    }

    @Test
    fun j4_citySearchNarrowsListAndPicks() {
        var picked: CityItem? = null
        // The dialog is shown on its own, with chennai as the current city and a callback that
        // records the pick.
        rule.setContent { CitySelectionDialog("chennai", {}, { picked = it }) }
        assertTrue(has("Chennai") && has("London"))
        // The search box is the dialog's only text field. Typing "madu" must hide both Chennai and
        // London.
        rule.onNode(hasSetTextAction()).performTextInput("madu")
        // Waits for the filter's recomposition before the list is checked.
        rule.waitForIdle()
        assertTrue(!has("Chennai") && !has("London"))
        button("Madurai").performClick()
        // Clicking a listed city hands its CityItem to the callback.
        assertEquals("madurai", picked?.id)
    }

    @Test
    fun j5_matchingByStarsShowsTenPoruthams() {
        showApp()
        button(ta.navMatching).performClick()
        // Calculates straight away, without any input typed on the matching screen.
        button(ta.btnCalculateMatch).scrollClick()
        waitFor(ta.titleTenPoruthamsDetail)
        // A score row is a node whose text is exactly "x / y", with optional decimals such as "1.5
        // / 3". Exactly ten such rows must appear, one per porutham.
        val score = Regex("""\d+(\.\d+)? / \d+(\.\d+)?""")
        val scoreRows = SemanticsMatcher("porutham score") { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { score.matches(it.text) } == true
        }
        assertEquals(10, rule.onAllNodes(scoreRows).fetchSemanticsNodes().size)
        assertTrue(has("${ta.matchPoruthamsCount}: ", substring = true))
    }

    @Test
    fun j6_simplePdfIsWrittenToExportFolder() {
        showApp()
        calculate()
        button(ta.btnSimplePdf).scrollClick()
        waitFor(ta.pdfSavedSuccess, substring = true)
        // Only .pdf files count. freshStorage placed the export folder inside this test's
        // temporary folder, so exactly one file is expected.
        val pdfs = AppPlatform.getPdfExportDir().listFiles { f: File -> f.name.endsWith(".pdf") }.orEmpty()
        assertEquals(1, pdfs.size)
        // The file must begin with the four-byte PDF signature.
        assertEquals("%PDF", String(pdfs[0].readBytes().copyOf(4)))
    }

    @Test
    fun j7_savedProfileIsListedOpenedAndDeleted() {
        showApp()
        fillForm()
        button(ta.btnSaveHoroscope).scrollClick()
        // Saving writes at once, so storage is read back directly without going through the UI.
        assertEquals(listOf("Ravi"), ProfileStorage.loadProfiles().map { it.name })
        // Resetting the form must clear the name field, which proves the later reload really
        // restores it.
        rule.onNode(hasContentDescription(ta.resetFormTooltip)).performClick()
        assertTrue(rule.onAllNodes(hasSetTextAction() and hasText("Ravi")).fetchSemanticsNodes().isEmpty())
        openMenu(ta.menuFile, ta.menuOpenProfiles)
        assertTrue(has("Ravi"))
        // Loading the listed profile fills the name field again.
        button(ta.loadProfileBtn).performClick()
        field(ta.fieldName).assert(hasText("Ravi"))
        openMenu(ta.menuFile, ta.menuOpenProfiles)
        // Deleting empties storage, and the open dialog then shows the no-profiles message.
        button(ta.deleteProfileBtn).performClick()
        assertTrue(ProfileStorage.loadProfiles().isEmpty())
        assertTrue(has(ta.noProfilesFound))
    }

    @Test
    fun j8_brandingNameIsSaved() {
        showApp()
        openMenu(ta.menuSettings, ta.menuBranding)
        // The branding dialog's labels carry both Tamil and English, so the full text is matched.
        val nameField = field("ஜோதிடர் பெயர் (Astrologer Name)")
        nameField.performTextClearance()
        nameField.performTextInput("Test Astro")
        button("💾 சேமி (Save)").scrollClick()
        // Saving writes the astrologer name to storage straight away.
        assertEquals("Test Astro", ProfileStorage.loadAstrologer().name)
    }

    @Test
    fun j9_englishAppLanguageSwitchesUiAndRecalculates() {
        showApp()
        calculate()
        openMenu(ta.menuSettings, ta.menuAllSettings)
        button(ta.tabLanguage).performClick()
        // Takes the first clickable node showing English's native name on the language tab.
        rule.onAllNodes(hasText(AppLanguage.ENGLISH.nativeName) and hasClickAction())[0].performClick()
        waitFor("Aries") // the lagna, recalculated in the English report language
        assertTrue(has(EnglishStrings.menuFile) && !has(ta.menuFile))
        val saved = ProfileStorage.loadSettings()
        // Both the app language and the report language are stored as "en".
        assertEquals("en" to "en", saved.appLanguage to saved.horoscopeLanguage)
    }

    @Test
    fun j10_pickedThemeIsPersisted() {
        showApp()
        openMenu(ta.menuSettings, ta.menuThemes)
        // The theme button is labelled with the theme's Tamil name, while storage keeps the enum
        // name.
        button(AppTheme.PEACOCK_BLUE.tamilName).scrollClick()
        assertEquals("PEACOCK_BLUE", ProfileStorage.loadSettings().themeName)
    }

    @Test
    fun j11_licenceChipAndSignUp() {
        showApp()
        // With no account signed in, the licence chip shows LOCKED.
        waitFor("LOCKED", substring = true)
        button("உள்நுழைக (Sign In)").performClick()
        button("பதிவு செய்க (Sign Up)").performClick()
        // Ten digits starting with 9, with the rest taken from nanoTime, so each run signs up with
        // a different phone number.
        val phone = "9" + System.nanoTime().toString().takeLast(9)
        field("பெயர் (Full Name)").performTextInput("Test User")
        field("தொலைபேசி (Phone)").performTextInput(phone)
        field("கடவுச்சொல் (Password)").performTextInput("secret12")
        field("நகரம் (City)").performTextInput("Chennai")
        button("பதிவு செய்து சோதனை துவங்கு 🚀").scrollClick()
        waitFor("கணக்கு உருவாக்கப்பட்டது", substring = true)
        // A successful sign-up leaves that user signed in, with the phone number as typed.
        assertEquals(phone, LicenseManager.currentUser?.phone)
    }

    @Test
    fun j12_helpMenuOpensUserGuide() {
        showApp()
        openMenu(ta.menuHelp, ta.menuUserGuide)
        // Waits for a sentence from the guide's text, which shows the guide has opened.
        waitFor("பொத்தானை அழுத்தினால் ஜாதகம் கணிக்கப்படும்", substring = true)
    }

    @Test
    fun j13_narrowWindowUsesMobileBars() {
        // A 600 by 760 dp box gives the narrow layout. The four views become bar buttons and the
        // File menu is absent.
        rule.setContent {
            Box(Modifier.size(600.dp, 760.dp)) { App({}, {}, false, {}, WindowDragHandler { _, _ -> }) }
        }
        for (label in listOf(ta.navDashboard, ta.navSimpleSheet, ta.navBooklet, ta.navMatching)) button(label).assertExists()
        assertTrue(!has(ta.menuFile))
        titleBarIcons()[1].performClick() // account, overflow, then the window buttons
        // The overflow menu offers New, which brings up the form.
        button(ta.menuNew).performClick()
        calculate()
        // After calculating, the narrow layout hides the form. Tapping the form header shows the
        // calculate button again.
        assertTrue(!has(ta.btnCalculate))
        rule.onNode(hasContentDescription(ta.formHeader)).performClick()
        button(ta.btnCalculate).assertExists()
        // The matching view can still be reached from the bar.
        button(ta.navMatching).performClick()
        waitFor(ta.matchTitle)
    }
}

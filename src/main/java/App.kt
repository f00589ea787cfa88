/*
 * Creates and owns every piece of UI state as remembered MutableState holders, seeded from saved
 * user settings, the licence manager's current user and stored profiles. The holders themselves,
 * not their values, are handed down through AppBoxContent. Child composables and helper functions
 * change the screen by writing into them, and App recomposes from the new values. On first
 * composition a one-time effect refreshes the licence, and the handshake it produces decides
 * whether the update dialog opens. The theme and the app-language composition local wrap the whole
 * tree.
 */
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import components.WindowDragHandler

import java.io.File

import licensing.HandshakeResponse
import licensing.LicenseManager
import licensing.UserProfile

import localization.getAppStrings

import model.CityItem
import model.HoroscopeResponse
import model.MatchRequest
import model.MatchResponse
import model.WorldwideCities
import model.starRasis

import repository.HoroscopeRepository

import storage.ProfileStorage

import theme.TamilAstroTheme

/**
 * Compared by plain string inequality with the server's latest_version, so any difference, older
 * or newer, raises the update dialog; a handshake reporting "1.0.1" or "0.9.0" both do.
 */
private const val APP_VERSION = "1.0.0"

@Composable
fun App(
    onMinimize: () -> Unit,
    onMaximize: () -> Unit,
    isMaximized: Boolean,
    onExit: () -> Unit,
    dragHandler: WindowDragHandler
) {
    // Read once and kept across recompositions. The triple's first, second and third parts seed
    // the app-language, horoscope-language and theme holders below, and after that those holders,
    // not this value, hold the current settings.
    val settings = remember { loadUserSettings() }
    val appLanguage = remember { mutableStateOf(settings.first) }
    val horoscopeLanguage = remember { mutableStateOf(settings.second) }
    val currentTheme = remember { mutableStateOf(settings.third) }

    // One repository instance for as long as App stays composed; calculations, language changes
    // and PDF exports started below are all handed this instance.
    val repository = remember { HoroscopeRepository() }
    // Coroutines launched through this scope, such as licence refreshes started from child
    // callbacks, are cancelled when App leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val name = remember { mutableStateOf("") }
    val dobStr = remember { mutableStateOf("") }
    val tobStr = remember { mutableStateOf("") }
    // Holds "AM" or "PM", the exact strings the form's two FilterChips compare against.
    val amPm = remember { mutableStateOf("AM") }
    // Stores the Tamil literal rather than a translated label. The form's radio buttons compare
    // against the same literals and show strings.genderMale or strings.genderFemale beside them,
    // so changing the app language does not change the stored value.
    val gender = remember { mutableStateOf("ஆண்") }
    // Never null, unlike the girl and boy city holders below, so the main form always has a place
    // to calculate for.
    val selectedCityItem = remember { mutableStateOf(WorldwideCities.default) }
    val selectedMode = remember { mutableStateOf(ViewMode.DASHBOARD) }
    // Read by the layout only when the window is narrow, where it switches between the form and
    // the result.
    val mobileShowResult = remember { mutableStateOf(false) }

    // Seeded from whatever user LicenseManager holds at first composition; sign-in and logout in
    // the top bar replace it.
    val currentUser = remember { mutableStateOf<UserProfile?>(LicenseManager.currentUser) }
    // Stays null until a licence refresh or an activation fills it, and while it is null the
    // licence chip and the update dialog are not shown.
    val licenseState = remember { mutableStateOf<HandshakeResponse?>(null) }
    // Loaded from storage once; deleting a profile replaces the whole list with the value storage
    // returns.
    val savedProfiles = remember { mutableStateOf(ProfileStorage.loadProfiles()) }
    val astrologerProfile = remember { mutableStateOf(ProfileStorage.loadAstrologer()) }

    val showAuthDialog = remember { mutableStateOf(false) }
    val showActivationDialog = remember { mutableStateOf(false) }
    val showSavedProfilesDialog = remember { mutableStateOf(false) }
    // Tab index the settings dialog opens on; the top bar's openSettings sets it before raising
    // showSettingsDialog.
    val settingsInitialTab = remember { mutableStateOf(0) }
    val showSettingsDialog = remember { mutableStateOf(false) }
    val helpInitialTab = remember { mutableStateOf(0) }
    val showHelpDialog = remember { mutableStateOf(false) }
    val showCityDialog = remember { mutableStateOf(false) }
    val showUpdateDialog = remember { mutableStateOf(false) }

    // While this is null, the result area shows the welcome view instead of a horoscope.
    val horoscopeData = remember { mutableStateOf<HoroscopeResponse?>(null) }
    val profileActionMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Counter handed, together with isLoading, to the calculation, reset and language-change
    // helpers.
    val horoscopeRequestSeq = remember { mutableStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }
    val pdfExportStatus = remember { mutableStateOf<String?>(null) }
    val isPdfExporting = remember { mutableStateOf(false) }
    val lastExportedPdfFile = remember { mutableStateOf<File?>(null) }
    val isNavRailCollapsed = remember { mutableStateOf(false) }

    val matchResult = remember { mutableStateOf<MatchResponse?>(null) }
    val matchTab = remember { mutableStateOf(0) }
    val girlStarIdx = remember { mutableStateOf(0) }
    val boyStarIdx = remember { mutableStateOf(0) }
    // Starts at the first rasi of star index 0, so it agrees with girlStarIdx's starting value;
    // boyRasiIdx below does the same.
    val girlRasiIdx = remember { mutableStateOf(starRasis(0).first()) }
    val boyRasiIdx = remember { mutableStateOf(starRasis(0).first()) }
    val girlSevai = remember { mutableStateOf(false) }
    val boySevai = remember { mutableStateOf(false) }
    val girlDob = remember { mutableStateOf("") }
    val girlTob = remember { mutableStateOf("") }
    val girlAmPm = remember { mutableStateOf("AM") }
    val boyDob = remember { mutableStateOf("") }
    val boyTob = remember { mutableStateOf("") }
    val boyAmPm = remember { mutableStateOf("AM") }
    val girlName = remember { mutableStateOf("") }
    val girlCityItem = remember { mutableStateOf<CityItem?>(null) }
    val boyName = remember { mutableStateOf("") }
    val boyCityItem = remember { mutableStateOf<CityItem?>(null) }
    val showGirlCityDialog = remember { mutableStateOf(false) }
    val showBoyCityDialog = remember { mutableStateOf(false) }
    val isMatchLoading = remember { mutableStateOf(false) }
    val matchError = remember { mutableStateOf<String?>(null) }
    // Becomes non-null once a match has been requested, which is what shows the match PDF button
    // in the result area.
    val lastMatchRequest = remember { mutableStateOf<MatchRequest?>(null) }

    // Looked up again on every recomposition, so writing appLanguage re-renders everything below
    // with the new text.
    val strings = getAppStrings(appLanguage.value)

    // Keyed on Unit, so it runs once per App composition. refreshLicense is awaited, so the
    // handshake read next is the refreshed one. If it is still null no update dialog opens;
    // otherwise a forced update or any version difference opens it.
    LaunchedEffect(Unit) {
        refreshLicense(licenseState, currentUser)
        val handshake = licenseState.value
        if (handshake != null && (handshake.force_update || handshake.latest_version != APP_VERSION)) {
            showUpdateDialog.value = true
        }
    }

    TamilAstroTheme(currentTheme.value) {
        // Publishes the current app language to every composable below without passing it as a
        // parameter.
        CompositionLocalProvider(LocalAppLanguage provides appLanguage.value) {
            // AppBoxContent is built from all the holders, and the function it returns is invoked
            // at once through the trailing empty parentheses.
            AppBoxContent(
                strings = strings,
                name = name,
                dobStr = dobStr,
                tobStr = tobStr,
                mobileShowResult = mobileShowResult,
                coroutineScope = coroutineScope,
                amPm = amPm,
                gender = gender,
                selectedCityItem = selectedCityItem,
                repository = repository,
                selectedMode = selectedMode,
                isMaximized = isMaximized,
                onMinimize = onMinimize,
                onMaximizeToggle = onMaximize,
                onClose = onExit,
                dragHandler = dragHandler,
                currentTheme = currentTheme,
                appLanguage = appLanguage,
                currentUser = currentUser,
                licenseState = licenseState,
                savedProfiles = savedProfiles,
                showAuthDialog = showAuthDialog,
                showActivationDialog = showActivationDialog,
                showSavedProfilesDialog = showSavedProfilesDialog,
                settingsInitialTab = settingsInitialTab,
                showSettingsDialog = showSettingsDialog,
                helpInitialTab = helpInitialTab,
                showHelpDialog = showHelpDialog,
                horoscopeData = horoscopeData,
                profileActionMessage = profileActionMessage,
                horoscopeLanguage = horoscopeLanguage,
                errorMessage = errorMessage,
                horoscopeRequestSeq = horoscopeRequestSeq,
                isLoading = isLoading,
                pdfExportStatus = pdfExportStatus,
                isPdfExporting = isPdfExporting,
                astrologerProfile = astrologerProfile,
                lastExportedPdfFile = lastExportedPdfFile,
                isNavRailCollapsed = isNavRailCollapsed,
                showCityDialog = showCityDialog,
                showUpdateDialog = showUpdateDialog,
                matchResult = matchResult,
                matchTab = matchTab,
                girlStarIdx = girlStarIdx,
                boyStarIdx = boyStarIdx,
                girlRasiIdx = girlRasiIdx,
                boyRasiIdx = boyRasiIdx,
                girlSevai = girlSevai,
                boySevai = boySevai,
                girlDob = girlDob,
                girlTob = girlTob,
                girlAmPm = girlAmPm,
                boyDob = boyDob,
                boyTob = boyTob,
                boyAmPm = boyAmPm,
                girlName = girlName,
                girlCityItem = girlCityItem,
                boyName = boyName,
                boyCityItem = boyCityItem,
                showGirlCityDialog = showGirlCityDialog,
                showBoyCityDialog = showBoyCityDialog,
                isMatchLoading = isMatchLoading,
                matchError = matchError,
                lastMatchRequest = lastMatchRequest
            )()
        }
    }
}

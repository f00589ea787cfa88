/*
 * Lays out the application's main screen: one application-wide set of state holders is handed
 * through a width-measuring box into a Material 3 Scaffold with a top bar, a bottom bar and a
 * body. AppBoxContent keeps every holder and callback it was built with, and its invoke() opens a
 * BoxWithConstraints so that AppBoxContentInner can read the available width. AppBoxContentInner
 * decides between the mobile and wide layouts, then passes each slot the subset of state it needs.
 * The slots get the same MutableState instances, not copies, so a write made in one slot
 * recomposes the others that read that value.
 */
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import components.WindowDragHandler

import java.io.File

import kotlinx.coroutines.CoroutineScope

import licensing.HandshakeResponse
import licensing.UserProfile

import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage

import model.CityItem
import model.HoroscopeResponse
import model.MatchRequest
import model.MatchResponse

import platform.AppPlatform

import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.SavedProfile

import theme.AppTheme

/**
 * Receiver is BoxWithConstraintsScope because maxWidth is read from it, so the function can only
 * be called inside a BoxWithConstraints block, as AppBoxContent.invoke() does. Most parameters are
 * shared MutableState holders rather than plain values, so the bars and the body can write them
 * directly. isMaximized, the three window callbacks and dragHandler are the only non-state inputs
 * besides strings, repository and coroutineScope. Every argument is positional, and many share a
 * type, for example girlDob, girlTob and girlAmPm are all MutableState<String>. Reordering the
 * parameters would still compile but would swap fields.
 */
@Composable
internal fun BoxWithConstraintsScope.AppBoxContentInner(
    strings: AppStrings,
    name: MutableState<String>,
    dobStr: MutableState<String>,
    tobStr: MutableState<String>,
    mobileShowResult: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    amPm: MutableState<String>,
    gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>,
    repository: HoroscopeRepository,
    selectedMode: MutableState<ViewMode>,
    isMaximized: Boolean,
    onMinimize: () -> Unit,
    onMaximizeToggle: () -> Unit,
    onClose: () -> Unit,
    dragHandler: WindowDragHandler,
    currentTheme: MutableState<AppTheme>,
    appLanguage: MutableState<AppLanguage>,
    currentUser: MutableState<UserProfile?>,
    licenseState: MutableState<HandshakeResponse?>,
    savedProfiles: MutableState<List<SavedProfile>>,
    showAuthDialog: MutableState<Boolean>,
    showActivationDialog: MutableState<Boolean>,
    showSavedProfilesDialog: MutableState<Boolean>,
    settingsInitialTab: MutableState<Int>,
    showSettingsDialog: MutableState<Boolean>,
    helpInitialTab: MutableState<Int>,
    showHelpDialog: MutableState<Boolean>,
    horoscopeData: MutableState<HoroscopeResponse?>,
    profileActionMessage: MutableState<String?>,
    horoscopeLanguage: MutableState<HoroscopeLanguage>,
    errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    pdfExportStatus: MutableState<String?>,
    isPdfExporting: MutableState<Boolean>,
    astrologerProfile: MutableState<AstrologerProfile>,
    lastExportedPdfFile: MutableState<File?>,
    isNavRailCollapsed: MutableState<Boolean>,
    showCityDialog: MutableState<Boolean>,
    showUpdateDialog: MutableState<Boolean>,
    matchResult: MutableState<MatchResponse?>,
    matchTab: MutableState<Int>,
    girlStarIdx: MutableState<Int>,
    boyStarIdx: MutableState<Int>,
    girlRasiIdx: MutableState<Int>,
    boyRasiIdx: MutableState<Int>,
    girlSevai: MutableState<Boolean>,
    boySevai: MutableState<Boolean>,
    girlDob: MutableState<String>,
    girlTob: MutableState<String>,
    girlAmPm: MutableState<String>,
    boyDob: MutableState<String>,
    boyTob: MutableState<String>,
    boyAmPm: MutableState<String>,
    girlName: MutableState<String>,
    girlCityItem: MutableState<CityItem?>,
    boyName: MutableState<String>,
    boyCityItem: MutableState<CityItem?>,
    showGirlCityDialog: MutableState<Boolean>,
    showBoyCityDialog: MutableState<Boolean>,
    isMatchLoading: MutableState<Boolean>,
    matchError: MutableState<String?>,
    lastMatchRequest: MutableState<MatchRequest?>
) {
    // maxWidth comes from the incoming BoxWithConstraints constraints, so a window resize
    // recomposes this and can switch layouts. The check is strictly less-than, so a width of
    // 839.dp gives the mobile layout and 840.dp gives the wide layout.
    // Narrow windows and Android always use the mobile layout
    val isMobile = maxWidth < 840.dp || AppPlatform.isAndroid

    // Each slot gets its own subset of the shared state. The window callbacks, drag handler,
    // currentUser, licenseState, showUpdateDialog and the auth, activation, saved-profile,
    // settings and help dialog flags go only to the top bar. The match-form fields, from matchTab
    // through lastMatchRequest, go only to the body. isMobile, strings, selectedMode,
    // mobileShowResult, currentTheme, matchResult and horoscopeData reach all three slots, which
    // lets them agree on the current mode and result. The AppTopBarContent and AppMainContent
    // calls are positional with many same-typed arguments, so their order has to follow those
    // functions' parameter lists exactly.
    Scaffold(
        topBar = {
            AppTopBarContent(
                isMobile,
                strings,
                name,
                dobStr,
                tobStr,
                mobileShowResult,
                coroutineScope,
                amPm,
                gender,
                selectedCityItem,
                repository,
                selectedMode,
                isMaximized,
                onMinimize,
                onMaximizeToggle,
                onClose,
                dragHandler,
                currentTheme,
                appLanguage,
                currentUser,
                licenseState,
                savedProfiles,
                showAuthDialog,
                showActivationDialog,
                showSavedProfilesDialog,
                settingsInitialTab,
                showSettingsDialog,
                helpInitialTab,
                showHelpDialog,
                horoscopeData,
                profileActionMessage,
                horoscopeLanguage,
                errorMessage,
                horoscopeRequestSeq,
                isLoading,
                pdfExportStatus,
                isPdfExporting,
                astrologerProfile,
                lastExportedPdfFile,
                isNavRailCollapsed,
                showCityDialog,
                showUpdateDialog,
                matchResult
            )
        },
        bottomBar = {
            MobileNavContent(
                isMobile,
                strings,
                selectedMode,
                mobileShowResult,
                currentTheme,
                matchResult,
                horoscopeData
            )()
        },
        content = { innerPadding ->
            AppMainContent(
                innerPadding,
                currentTheme,
                isMobile,
                isNavRailCollapsed,
                strings,
                selectedMode,
                mobileShowResult,
                coroutineScope,
                matchTab,
                girlStarIdx,
                boyStarIdx,
                girlRasiIdx,
                boyRasiIdx,
                girlSevai,
                boySevai,
                girlDob,
                girlTob,
                girlAmPm,
                boyDob,
                boyTob,
                boyAmPm,
                girlName,
                girlCityItem,
                boyName,
                boyCityItem,
                repository,
                showGirlCityDialog,
                showBoyCityDialog,
                isMatchLoading,
                matchError,
                horoscopeLanguage,
                matchResult,
                lastMatchRequest,
                pdfExportStatus,
                name,
                dobStr,
                tobStr,
                amPm,
                gender,
                selectedCityItem,
                horoscopeData,
                profileActionMessage,
                showCityDialog,
                isLoading,
                errorMessage,
                horoscopeRequestSeq,
                savedProfiles,
                isPdfExporting,
                astrologerProfile,
                lastExportedPdfFile,
                appLanguage
            )
        }
    )
}

/**
 * Holds every screen-wide state holder and callback as a private val from the moment it is built,
 * so an instance can be passed around and later drawn by calling it like a function. Because
 * isMaximized is a plain Boolean stored at construction, a change in maximize state only reaches
 * the layout through a new AppBoxContent instance; changes inside the MutableState holders need no
 * new instance. The constructor's parameter order matches AppBoxContentInner's, which keeps the
 * positional forwarding in invoke() in step with it.
 */
class AppBoxContent(
    private val strings: AppStrings,
    private val name: MutableState<String>,
    private val dobStr: MutableState<String>,
    private val tobStr: MutableState<String>,
    private val mobileShowResult: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val amPm: MutableState<String>,
    private val gender: MutableState<String>,
    private val selectedCityItem: MutableState<CityItem>,
    private val repository: HoroscopeRepository,
    private val selectedMode: MutableState<ViewMode>,
    private val isMaximized: Boolean,
    private val onMinimize: () -> Unit,
    private val onMaximizeToggle: () -> Unit,
    private val onClose: () -> Unit,
    private val dragHandler: WindowDragHandler,
    private val currentTheme: MutableState<AppTheme>,
    private val appLanguage: MutableState<AppLanguage>,
    private val currentUser: MutableState<UserProfile?>,
    private val licenseState: MutableState<HandshakeResponse?>,
    private val savedProfiles: MutableState<List<SavedProfile>>,
    private val showAuthDialog: MutableState<Boolean>,
    private val showActivationDialog: MutableState<Boolean>,
    private val showSavedProfilesDialog: MutableState<Boolean>,
    private val settingsInitialTab: MutableState<Int>,
    private val showSettingsDialog: MutableState<Boolean>,
    private val helpInitialTab: MutableState<Int>,
    private val showHelpDialog: MutableState<Boolean>,
    private val horoscopeData: MutableState<HoroscopeResponse?>,
    private val profileActionMessage: MutableState<String?>,
    private val horoscopeLanguage: MutableState<HoroscopeLanguage>,
    private val errorMessage: MutableState<String?>,
    private val horoscopeRequestSeq: MutableState<Int>,
    private val isLoading: MutableState<Boolean>,
    private val pdfExportStatus: MutableState<String?>,
    private val isPdfExporting: MutableState<Boolean>,
    private val astrologerProfile: MutableState<AstrologerProfile>,
    private val lastExportedPdfFile: MutableState<File?>,
    private val isNavRailCollapsed: MutableState<Boolean>,
    private val showCityDialog: MutableState<Boolean>,
    private val showUpdateDialog: MutableState<Boolean>,
    private val matchResult: MutableState<MatchResponse?>,
    private val matchTab: MutableState<Int>,
    private val girlStarIdx: MutableState<Int>,
    private val boyStarIdx: MutableState<Int>,
    private val girlRasiIdx: MutableState<Int>,
    private val boyRasiIdx: MutableState<Int>,
    private val girlSevai: MutableState<Boolean>,
    private val boySevai: MutableState<Boolean>,
    private val girlDob: MutableState<String>,
    private val girlTob: MutableState<String>,
    private val girlAmPm: MutableState<String>,
    private val boyDob: MutableState<String>,
    private val boyTob: MutableState<String>,
    private val boyAmPm: MutableState<String>,
    private val girlName: MutableState<String>,
    private val girlCityItem: MutableState<CityItem?>,
    private val boyName: MutableState<String>,
    private val boyCityItem: MutableState<CityItem?>,
    private val showGirlCityDialog: MutableState<Boolean>,
    private val showBoyCityDialog: MutableState<Boolean>,
    private val isMatchLoading: MutableState<Boolean>,
    private val matchError: MutableState<String?>,
    private val lastMatchRequest: MutableState<MatchRequest?>
) {
    // The operator modifier lets callers write appBoxContent() inside a composable to draw the
    // whole screen. Each recomposition re-measures the box and runs the layout choice again
    // against the current width.
    @Composable
    operator fun invoke() {
        // fillMaxSize makes the measured box take all the space its parent offers. Without it,
        // maxWidth would reflect only the content's own size and the 840.dp layout switch would no
        // longer follow the window width.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Forwards all 65 stored values in the same order as AppBoxContentInner's parameters;
            // because the call is positional and several neighbours share a type, such as boyDob,
            // boyTob and boyAmPm, keep both lists aligned when adding or removing a value.
            AppBoxContentInner(
                strings, name, dobStr, tobStr, mobileShowResult, coroutineScope,
                amPm, gender, selectedCityItem, repository, selectedMode,
                isMaximized, onMinimize, onMaximizeToggle, onClose, dragHandler,
                currentTheme, appLanguage, currentUser, licenseState, savedProfiles,
                showAuthDialog, showActivationDialog, showSavedProfilesDialog,
                settingsInitialTab, showSettingsDialog, helpInitialTab, showHelpDialog,
                horoscopeData, profileActionMessage, horoscopeLanguage, errorMessage,
                horoscopeRequestSeq, isLoading,
                pdfExportStatus, isPdfExporting, astrologerProfile, lastExportedPdfFile,
                isNavRailCollapsed, showCityDialog, showUpdateDialog,
                matchResult, matchTab,
                girlStarIdx, boyStarIdx, girlRasiIdx, boyRasiIdx, girlSevai, boySevai,
                girlDob, girlTob, girlAmPm, boyDob, boyTob, boyAmPm,
                girlName, girlCityItem, boyName, boyCityItem,
                showGirlCityDialog, showBoyCityDialog, isMatchLoading, matchError,
                lastMatchRequest
            )
        }
    }
}

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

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

import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.SavedProfile

import theme.AppTheme

/**
 * Bundles the app's shared UI state so one object can be passed around instead of sixty-plus
 * arguments. Each field is the MutableState holder itself, not its current value, so writes made
 * through it reach the state the caller owns. isMaximized, the callbacks, repository and
 * coroutineScope are plain values fixed at construction; a change to them needs a new instance.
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
    private val dragHandler: WindowDragHandler?,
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
    private val girlCityItem: MutableState<CityItem>,
    private val boyName: MutableState<String>,
    private val boyCityItem: MutableState<CityItem>,
    private val showGirlCityDialog: MutableState<Boolean>,
    private val showBoyCityDialog: MutableState<Boolean>,
    private val isMatchLoading: MutableState<Boolean>,
    private val matchError: MutableState<String?>,
    private val lastMatchRequest: MutableState<MatchRequest?>
) {
    // Lets the instance be called like a composable function, as appBoxContent().
    @Composable
    operator fun invoke() {
        // Fills all the space the parent gives and opens a constraints scope around the inner
        // content.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Arguments are passed by position, so their order must match AppBoxContentInner's
            // parameter list exactly. Many neighbours share a type, such as MutableState<String>
            // for the date, time and AM/PM fields or MutableState<Int> for the star and rasi
            // indexes. Swapping two of them still compiles but wires the wrong state.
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

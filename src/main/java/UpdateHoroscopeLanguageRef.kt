/*
 * Forwards each picked report language to updateHoroscopeLanguage, together with all nineteen
 * objects captured at construction. The MutableState fields carry live state, but the scope,
 * strings and repository are fixed references. So a new AppStrings after a language switch reaches
 * this callback only if a new instance is built.
 */
import androidx.compose.runtime.MutableState

import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage

import model.CityItem
import model.HoroscopeResponse

import repository.HoroscopeRepository

import theme.AppTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The (HoroscopeLanguage) -> Unit callback of a report-language picker. It holds the MutableState
 * objects rather than their values, so each call sees and updates the current state.
 */
internal class UpdateHoroscopeLanguageRef(
    private val horoscopeLanguageState: MutableState<HoroscopeLanguage>,
    private val appLanguageState: MutableState<AppLanguage>,
    private val currentThemeState: MutableState<AppTheme>,
    private val horoscopeDataState: MutableState<HoroscopeResponse?>,
    private val nameState: MutableState<String>,
    private val dobStrState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val strings: AppStrings,
    private val repository: HoroscopeRepository,
    private val errorMessageState: MutableState<String?>,
    private val horoscopeRequestSeqState: MutableState<Int>,
    private val isLoadingState: MutableState<Boolean>,
    private val pdfExportStatusState: MutableState<String?>,
    private val tobStrState: MutableState<String>,
    private val amPmState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val selectedCityItemState: MutableState<CityItem>,
    private val selectedModeState: MutableState<ViewMode>,
    private val mobileShowResultState: MutableState<Boolean>
) : (HoroscopeLanguage) -> Unit {
    /**
     * Runs once per selection. It returns nothing itself, so any loading, error or result change
     * appears only through the shared MutableState objects.
     */
    override fun invoke(language: HoroscopeLanguage) {
        // The arguments are passed by position in constructor order, with the selected language
        // last. Several of them share the type MutableState<String> (name, date, time, AM/PM,
        // gender), so swapping two of them would still compile but would mix up the fields.
        updateHoroscopeLanguage(
            horoscopeLanguageState,
            appLanguageState,
            currentThemeState,
            horoscopeDataState,
            nameState,
            dobStrState,
            coroutineScope,
            strings,
            repository,
            errorMessageState,
            horoscopeRequestSeqState,
            isLoadingState,
            pdfExportStatusState,
            tobStrState,
            amPmState,
            genderState,
            selectedCityItemState,
            selectedModeState,
            mobileShowResultState,
            language
        )
    }
}

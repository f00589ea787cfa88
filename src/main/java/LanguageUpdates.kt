/*
 * Saves the chosen app language, report language and theme, reads them back with fallbacks, and
 * reacts to language changes. Changing the app language also sets the report language to the entry
 * with the same code, then hands off to updateHoroscopeLanguage. That function saves all three
 * settings and recalculates only when a horoscope is already shown. The recalculation goes through
 * calculateHoroscope, so it uses the same validation and request sequence as a manual calculation.
 */
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage
import localization.getAppStrings

import model.CityItem
import model.HoroscopeResponse

import repository.HoroscopeRepository

import storage.AppUserSettings
import storage.ProfileStorage

import theme.AppTheme

/**
 * Stores the languages by code and the theme by enum name; loadUserSettings matches on these same
 * keys.
 */
fun saveUserSettings(appLanguage: AppLanguage, horoscopeLanguage: HoroscopeLanguage, theme: AppTheme) {
    ProfileStorage.saveSettings(AppUserSettings(appLanguage.code, horoscopeLanguage.code, theme.name))
}

fun loadUserSettings(): Triple<AppLanguage, HoroscopeLanguage, AppTheme> {
    val settings = ProfileStorage.loadSettings()
    // Each field falls back on its own when its stored value is missing or unknown: Tamil for both
    // languages and the first declared theme for the theme, so one bad entry does not reset the
    // others.
    val app = AppLanguage.entries.firstOrNull { it.code == settings.appLanguage } ?: AppLanguage.TAMIL
    val horoscope = HoroscopeLanguage.entries.firstOrNull { it.code == settings.horoscopeLanguage }
        ?: HoroscopeLanguage.TAMIL
    val theme = AppTheme.entries.firstOrNull { it.name == settings.themeName } ?: AppTheme.entries.first()
    return Triple(app, horoscope, theme)
}

fun updateAppLanguage(
    appLanguage: MutableState<AppLanguage>,
    horoscopeLanguage: MutableState<HoroscopeLanguage>,
    currentTheme: MutableState<AppTheme>,
    horoscopeData: MutableState<HoroscopeResponse?>,
    name: MutableState<String>,
    dobStr: MutableState<String>,
    coroutineScope: CoroutineScope,
    strings: AppStrings,
    repository: HoroscopeRepository,
    errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    pdfExportStatus: MutableState<String?>,
    tobStr: MutableState<String>,
    amPm: MutableState<String>,
    gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>,
    selectedMode: MutableState<ViewMode>,
    mobileShowResult: MutableState<Boolean>,
    lang: AppLanguage
) {
    appLanguage.value = lang
    // The report follows the app language.
    val reportLanguage = HoroscopeLanguage.entries.firstOrNull { it.code == lang.code } ?: HoroscopeLanguage.TAMIL
    // appLanguage was set just above, so the settings saved inside updateHoroscopeLanguage already
    // hold the new app language.
    updateHoroscopeLanguage(
        horoscopeLanguage, appLanguage, currentTheme, horoscopeData, name, dobStr, coroutineScope,
        // `strings` was captured under the old language; messages from the recalculation use the new one.
        getAppStrings(lang),
        repository, errorMessage, horoscopeRequestSeq, isLoading, pdfExportStatus, tobStr, amPm,
        gender, selectedCityItem, selectedMode, mobileShowResult, reportLanguage
    )
}

fun updateHoroscopeLanguage(
    horoscopeLanguage: MutableState<HoroscopeLanguage>,
    appLanguage: MutableState<AppLanguage>,
    currentTheme: MutableState<AppTheme>,
    horoscopeData: MutableState<HoroscopeResponse?>,
    name: MutableState<String>,
    dobStr: MutableState<String>,
    coroutineScope: CoroutineScope,
    strings: AppStrings,
    repository: HoroscopeRepository,
    errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    pdfExportStatus: MutableState<String?>,
    tobStr: MutableState<String>,
    amPm: MutableState<String>,
    gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>,
    selectedMode: MutableState<ViewMode>,
    mobileShowResult: MutableState<Boolean>,
    lang: HoroscopeLanguage
) {
    // The state is set before saving because saveUserSettings takes lang directly but reads the
    // app language and theme from state.
    horoscopeLanguage.value = lang
    saveUserSettings(appLanguage.value, lang, currentTheme.value)
    // With no result shown, only the setting changes and the form is not validated. With a result
    // shown, an invalid form sets errorMessage and keeps the old result.
    if (horoscopeData.value != null) {
        calculateHoroscope(
            name, dobStr, tobStr, amPm, gender, selectedCityItem, lang, coroutineScope, strings,
            repository, horoscopeData, errorMessage, horoscopeRequestSeq, isLoading,
            pdfExportStatus, mobileShowResult
        )
    }
}

/*
 * Supplies a private (HoroscopeLanguage) -> Unit callable for changing the horoscope's language,
 * as distinct from the app's interface language. It stores the same set of state holders, scope,
 * strings and repository as the app-language handlers. On each call it forwards them, with the
 * picked language, to updateHoroscopeLanguage, which performs the change.
 */
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage
import model.CityItem
import model.HoroscopeResponse
import repository.HoroscopeRepository
import theme.AppTheme

/**
 * The constructor takes horoscopeLanguage first and appLanguage second, mirroring
 * updateHoroscopeLanguage's order. The two are MutableState of different, invariant types, so
 * swapping them at a call site fails to compile rather than passing silently.
 */
private class HoroscopeLanguageChange(private val horoscopeLanguage: MutableState<HoroscopeLanguage>, private val appLanguage: MutableState<AppLanguage>, private val currentTheme: MutableState<AppTheme>, private val horoscopeData: MutableState<HoroscopeResponse?>, private val name: MutableState<String>, private val dobStr: MutableState<String>, private val coroutineScope: CoroutineScope, private val strings: AppStrings, private val repository: HoroscopeRepository, private val errorMessage: MutableState<String?>, private val horoscopeRequestSeq: MutableState<Int>, private val isLoading: MutableState<Boolean>, private val pdfExportStatus: MutableState<String?>, private val tobStr: MutableState<String>, private val amPm: MutableState<String>, private val gender: MutableState<String>, private val selectedCityItem: MutableState<CityItem>, private val selectedMode: MutableState<ViewMode>, private val mobileShowResult: MutableState<Boolean>) : (HoroscopeLanguage) -> Unit {
  override fun invoke(language: HoroscopeLanguage) {
    // Here horoscopeLanguage comes before appLanguage, the reverse of the app-language handlers,
    // and the language goes last. Keep this list aligned with updateHoroscopeLanguage's parameters.
    updateHoroscopeLanguage(horoscopeLanguage,
        appLanguage,
        currentTheme,
        horoscopeData,
        name,
        dobStr,
        coroutineScope,
        strings,
        repository,
        errorMessage,
        horoscopeRequestSeq,
        isLoading,
        pdfExportStatus,
        tobStr,
        amPm,
        gender,
        selectedCityItem,
        selectedMode,
        mobileShowResult,
        language)
  }
}

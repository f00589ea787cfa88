/*
 * Packages the screen's shared Compose state holders, coroutine scope, strings and repository into
 * a callable of type (AppLanguage) -> Unit, so a language picker can take one value instead of
 * twenty arguments. Calling it hands every held reference, plus the picked language, to
 * updateAppLanguage, which does all the work. This class adds no logic of its own.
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
 * Holds the MutableState objects themselves rather than their values. Each call therefore passes
 * whatever those holders contain at that moment, not what they held when the object was built.
 */
internal class AppLanguageChange(private val appLanguage: MutableState<AppLanguage>, private val horoscopeLanguage: MutableState<HoroscopeLanguage>, private val currentTheme: MutableState<AppTheme>, private val horoscopeData: MutableState<HoroscopeResponse?>, private val name: MutableState<String>, private val dobStr: MutableState<String>, private val coroutineScope: CoroutineScope, private val strings: AppStrings, private val repository: HoroscopeRepository, private val errorMessage: MutableState<String?>, private val horoscopeRequestSeq: MutableState<Int>, private val isLoading: MutableState<Boolean>, private val pdfExportStatus: MutableState<String?>, private val tobStr: MutableState<String>, private val amPm: MutableState<String>, private val gender: MutableState<String>, private val selectedCityItem: MutableState<CityItem>, private val selectedMode: MutableState<ViewMode>, private val mobileShowResult: MutableState<Boolean>) : (AppLanguage) -> Unit {
  override fun invoke(language: AppLanguage) {
    // Here appLanguage comes before horoscopeLanguage and the picked language is passed last.
    // Keep this list aligned with updateAppLanguage's parameters.
    updateAppLanguage(appLanguage,
        horoscopeLanguage,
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

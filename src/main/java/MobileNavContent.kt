/*
 * Shows a bottom navigation bar only on mobile layouts. When a tab is tapped, it switches the view
 * mode and decides whether the result pane should appear.
 */
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import components.MobileBottomNavBar
import localization.AppStrings
import model.HoroscopeResponse
import model.MatchResponse
import theme.AppTheme

internal class MobileNavContent(private val isMobile: Boolean, private val strings: AppStrings, private val selectedMode: MutableState<ViewMode>, private val mobileShowResult: MutableState<Boolean>, private val currentTheme: MutableState<AppTheme>, private val matchResult: MutableState<MatchResponse?>, private val horoscopeData: MutableState<HoroscopeResponse?>) {
  @Composable
  operator fun invoke() {
    if (isMobile) {
      // The bar receives the mode as its enum name and reports taps back by name. ViewMode.valueOf
      // turns that name back into a mode and throws IllegalArgumentException if it matches no
      // constant.
      MobileBottomNavBar(selectedMode.value.name,
          currentTheme.value,
          strings,
          remember(selectedMode, mobileShowResult) {
            { modeName: String ->
              val newMode = ViewMode.valueOf(modeName)
              selectedMode.value = newMode
              // Show the result pane only if the chosen mode already has data
              mobileShowResult.value = (if (newMode == ViewMode.MATCHING) matchResult.value != null else horoscopeData.value != null)
            }
          })
    }
  }
}

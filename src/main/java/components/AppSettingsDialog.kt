/*
 * Shows the settings screen as a dialog that keeps its own editable copy of the astrologer
 * profile. Each profile field is copied into remembered state, then the state, tab labels and
 * caller callbacks are passed on to AppSettingsDialogContent inside a sized, rounded surface.
 */
package components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage
import localization.getAppStrings
import storage.AstrologerProfile
import theme.AppTheme

/**
 * Top-level settings container. Owns temporary edit state and composes the
 * tabbed settings content inside a dialog surface.
 */
@Composable
fun AppSettingsDialog(
    initialTab: Int = 0,
    theme: AppTheme,
    astrologerProfile: AstrologerProfile,
    onSaveAstrologer: (AstrologerProfile) -> Unit,
    onSelectTheme: (AppTheme) -> Unit,
    savedProfilesCount: Int,
    strings: AppStrings = getAppStrings(AppLanguage.TAMIL),
    appLanguage: AppLanguage = AppLanguage.TAMIL,
    onSelectAppLanguage: (AppLanguage) -> Unit = { },
    horoscopeLanguage: HoroscopeLanguage = HoroscopeLanguage.TAMIL,
    onSelectHoroscopeLanguage: (HoroscopeLanguage) -> Unit = { },
    onDismissRequest: () -> Unit,
) {
    // Because remember has no keys, initialTab is read only on the first composition, so later
    // changes to it do not move the open tab.
    val selectedTab = remember { mutableStateOf(initialTab) }
    // These copies are seeded from astrologerProfile once, so edits stay local to the dialog and a
    // new profile passed in while it is open is not picked up.
    val tempName = remember { mutableStateOf(astrologerProfile.name) }
    val tempTitle = remember { mutableStateOf(astrologerProfile.title) }
    val tempPhone = remember { mutableStateOf(astrologerProfile.phone) }
    val tempAddress = remember { mutableStateOf(astrologerProfile.address) }
    val tempTagline = remember { mutableStateOf(astrologerProfile.tagline) }
    val tempLeftImage = remember { mutableStateOf(astrologerProfile.leftImage) }
    val tempRightImage = remember { mutableStateOf(astrologerProfile.rightImage) }

    // The labels are rebuilt from strings on each recomposition, so switching language updates
    // them.
    val tabs = listOf(
        strings.tabBranding, strings.tabCalculation, strings.tabThemes,
        strings.tabStorage, strings.tabLanguage,
    )

    // Turning off the platform default width lets the Surface modifier below decide the dialog's
    // width.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // For example, in a 1000dp by 800dp window the width is 950dp, capped to 680dp, and the
        // height is 720dp, capped to 640dp.
        Surface(
            shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 10.dp,
            modifier = Modifier.fillMaxWidth(0.95f).widthIn(max = 680.dp).fillMaxHeight(0.9f).heightIn(max = 640.dp),
        ) {
            // Arguments are passed by position, so their order must match the parameter order of
            // AppSettingsDialogContent.
            AppSettingsDialogContent(
                theme, onDismissRequest, strings, selectedTab, tabs,
                tempName, tempTitle, tempPhone, tempAddress, tempTagline,
                tempLeftImage, tempRightImage, onSelectTheme,
                savedProfilesCount, appLanguage, onSelectAppLanguage,
                horoscopeLanguage, onSelectHoroscopeLanguage, onSaveAstrologer,
            )
        }
    }
}

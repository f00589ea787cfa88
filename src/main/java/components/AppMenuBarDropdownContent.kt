/*
 * Builds the entries of a help dropdown menu: three help items (user guide, keyboard shortcuts,
 * astronomical precision), a divider, then an About item. The class keeps the callbacks, localized
 * strings, theme, language and a shared open flag, and its invoke operator emits the items into
 * the dropdown's column. Every click first sets the flag to false so the menu closes, then calls
 * onOpenHelp with the item's page index or calls onOpenAbout. Private helpers render the texts at
 * 12sp SemiBold and the icons at 17dp in the theme's primary color.
 */
package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import localization.AppLanguage
import localization.AppStrings

import theme.AppTheme

/**
 * helpMenuOpen is the only state written here; each item sets it to false and never back to true.
 */
class AppMenuBarDropdownContent(
    private val onOpenHelp: (Int) -> Unit,
    private val onOpenAbout: () -> Unit,
    private val strings: AppStrings,
    private val helpMenuOpen: MutableState<Boolean>,
    private val theme: AppTheme,
    private val appLanguage: AppLanguage,
) {
    /**
     * Declared as an operator so an instance can be called like a function, with the enclosing
     * ColumnScope passed in.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // remember keyed on onOpenHelp keeps the same lambda across recompositions until a new
        // callback instance arrives; helpMenuOpen is read from the class, so it is not a key.
        val onClickUserGuide = remember(onOpenHelp) {
            {
                helpMenuOpen.value = false
                // The help items pass 0, 1 and 2 in menu order; how onOpenHelp maps these indices
                // to pages is up to the callback.
                onOpenHelp(0)
            }
        }

        DropdownMenuItem(
            text = { userGuideMenuText(strings) },
            onClick = onClickUserGuide,
            leadingIcon = {
                userGuideMenuIcon(theme)
            },
        )
        val onClickShortcuts = remember(onOpenHelp) {
            {
                helpMenuOpen.value = false
                onOpenHelp(1)
            }
        }

        // Unlike the user guide and About labels, this label is chosen from appLanguage rather
        // than taken from AppStrings.
        DropdownMenuItem(
            text = { shortcutsMenuText(appLanguage) },
            onClick = onClickShortcuts,
            leadingIcon = {
                Icon(
                    Icons.Default.Keyboard,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = theme.primaryColor,
                )
            },
        )
        val onClickPrecision = remember(onOpenHelp) {
            {
                helpMenuOpen.value = false
                onOpenHelp(2)
            }
        }

        DropdownMenuItem(
            text = {
                Text(
                    text = when (appLanguage) {
                        // The else branch supplies the label for every AppLanguage value not
                        // listed, so adding a language without a case falls back to it.
                        AppLanguage.ENGLISH -> "Astronomical Precision & Ephemeris"
                        AppLanguage.TELUGU -> "ఖగోళ ఖచ్చితత్వం & పంచాంగ వివరణ"
                        AppLanguage.HINDI -> "खगोलीय सटीकता एवं पंचांग विवरण"
                        else -> "வானியல் துல்லியம் & பஞ்சாங்க விளக்கம்"
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            },
            onClick = onClickPrecision,
            leadingIcon = {
                Icon(
                    Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = theme.primaryColor,
                )
            },
        )
        // Separates the three help-page items from About, which uses a different callback.
        HorizontalDivider()
        val onClickAbout = remember(onOpenAbout) {
            {
                helpMenuOpen.value = false
                onOpenAbout()
            }
        }

        DropdownMenuItem(
            text = { aboutMenuText(strings) },
            onClick = onClickAbout,
            leadingIcon = {
                aboutMenuIcon(theme)
            },
        )
    }
}

@Composable
private fun userGuideMenuText(strings: AppStrings) {
    Text(strings.menuUserGuide, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
private fun userGuideMenuIcon(theme: AppTheme) {
    // contentDescription is null because the icon is decorative; the item's text label describes
    // it.
    Icon(Icons.AutoMirrored.Filled.Help, contentDescription = null, modifier = Modifier.size(17.dp), tint = theme.primaryColor)
}

@Composable
private fun shortcutsMenuText(appLanguage: AppLanguage) {
    Text(
        text = when (appLanguage) {
            AppLanguage.ENGLISH -> "Keyboard Shortcuts"
            AppLanguage.TELUGU -> "కీబోర్డ్ షార్ట్‌కట్‌లు"
            AppLanguage.HINDI -> "कीबोर्ड शॉर्टकट"
            else -> "விசைப்பலகை குறுக்குவழிகள்"
        },
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun aboutMenuText(strings: AppStrings) {
    Text(strings.menuAbout, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
private fun aboutMenuIcon(theme: AppTheme) {
    // Reuses the same Info icon as the precision item, so the two are told apart only by their
    // labels.
    Icon(Icons.Default.Info, contentDescription = null, modifier = Modifier.size(17.dp), tint = theme.primaryColor)
}

/*
 * Builds the items of a mobile top bar's overflow menu: new horoscope, settings, collapsible
 * language and theme pickers, and help. The caller owns three MutableState flags: overflowOpen
 * controls the whole menu, and langExpanded and themeExpanded control the inline option lists.
 * Each action item sets overflowOpen to false before calling its callback. Each option item also
 * collapses its own list before reporting the choice. Content is a ColumnScope extension, so it
 * must be called from inside a column-scoped body such as a dropdown menu.
 */
package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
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
import localization.AppLanguage
import localization.AppStrings
import org.jetbrains.compose.resources.painterResource
import theme.AppTheme

/**
 * Holds callbacks and shared state but owns none of it. theme and appLanguage are fixed for each
 * instance, so the header labels, icons and bold markers show the values this instance was built
 * with.
 */
internal class MobileTopBarMenuContent(
    private val onNewHoroscope: () -> Unit,
    private val onOpenSettings: () -> Unit,
    private val onOpenHelp: () -> Unit,
    private val strings: AppStrings,
    private val overflowOpen: MutableState<Boolean>,
    private val theme: AppTheme,
    private val appLanguage: AppLanguage,
    private val langExpanded: MutableState<Boolean>,
    private val onSelectAppLanguage: (AppLanguage) -> Unit,
    private val themeExpanded: MutableState<Boolean>,
    private val onSelectTheme: (AppTheme) -> Unit
) {

    @Composable
    private fun ColumnScope.newHoroscopeText() {
        Text(strings.menuNew)
    }

    @Composable
    private fun ColumnScope.newHoroscopeIcon() {
        Icon(
            painter = painterResource(theme.drawables.iconEditCalendar),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @Composable
    private fun ColumnScope.settingsText() {
        Text(strings.menuSettings)
    }

    @Composable
    private fun ColumnScope.settingsIcon() {
        Icon(
            painter = painterResource(theme.drawables.iconSettings),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @Composable
    private fun ColumnScope.languageText() {
        Text(appLanguage.nativeName)
    }

    @Composable
    private fun ColumnScope.languageIcon() {
        Icon(
            painter = painterResource(theme.drawables.iconLanguage),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Reads langExpanded.value during composition, so the arrow flips to up while the list is open
     * and back to down when it closes.
     */
    @Composable
    private fun ColumnScope.languageTrailing() {
        Icon(
            imageVector = if (langExpanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * The four leading spaces indent each option under its header. Only the entry equal to
     * appLanguage is bold. For example, with three languages and the second selected, just the
     * second row is bold.
     */
    @Composable
    private fun ColumnScope.languageOptionText(lang: AppLanguage) {
        Text(
            text = "    " + lang.nativeName,
            fontWeight = if (lang == appLanguage) FontWeight.Bold else FontWeight.Normal
        )
    }

    @Composable
    private fun ColumnScope.themeText() {
        // The header shows the current theme's tamilName rather than a label from strings, unlike
        // the other headers.
        Text(theme.tamilName)
    }

    @Composable
    private fun ColumnScope.themeIcon() {
        Icon(
            painter = painterResource(theme.drawables.iconPalette),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @Composable
    private fun ColumnScope.themeTrailing() {
        Icon(
            imageVector = if (themeExpanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Works like languageOptionText: the row is indented, and it is bold only when t equals the
     * current theme.
     */
    @Composable
    private fun ColumnScope.themeOptionText(t: AppTheme) {
        Text(
            text = "    " + t.tamilName,
            fontWeight = if (t == theme) FontWeight.Bold else FontWeight.Normal
        )
    }

    @Composable
    private fun ColumnScope.helpText() {
        Text(strings.menuHelp)
    }

    @Composable
    private fun ColumnScope.helpIcon() {
        Icon(
            painter = painterResource(theme.drawables.iconHelp),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @Composable
    fun ColumnScope.Content() {
        DropdownMenuItem(
            text = { newHoroscopeText() },
            onClick = remember(onNewHoroscope) {
                {
                    // The menu flag is cleared first and the callback runs second, so the menu is
                    // already told to close before the caller reacts.
                    overflowOpen.value = false
                    onNewHoroscope()
                }
            },
            leadingIcon = { newHoroscopeIcon() }
        )
        DropdownMenuItem(
            text = { settingsText() },
            onClick = remember(onOpenSettings) {
                {
                    overflowOpen.value = false
                    onOpenSettings()
                }
            },
            leadingIcon = { settingsIcon() }
        )
        // Separates the two action items from the language and theme pickers.
        HorizontalDivider()
        DropdownMenuItem(
            text = { languageText() },
            onClick = remember {
                {
                    // Only toggles the list and leaves overflowOpen untouched, so the menu stays
                    // open and the options appear in place.
                    langExpanded.value = !langExpanded.value
                }
            },
            leadingIcon = { languageIcon() },
            trailingIcon = { languageTrailing() }
        )
        // Expanded language list is shown inline below its header item
        if (langExpanded.value) {
            // Adds one row per AppLanguage entry, in declaration order. The remember key includes
            // lang, so each row keeps a lambda bound to its own language.
            for (lang in AppLanguage.entries) {
                DropdownMenuItem(
                    text = { languageOptionText(lang) },
                    onClick = remember(onSelectAppLanguage, lang) {
                        {
                            overflowOpen.value = false
                            // Collapsing the list here means the language section starts collapsed
                            // the next time the menu opens.
                            langExpanded.value = false
                            onSelectAppLanguage(lang)
                        }
                    }
                )
            }
        }
        DropdownMenuItem(
            text = { themeText() },
            onClick = remember {
                {
                    // Toggles independently of langExpanded, so both lists can be expanded at the
                    // same time and stack one under the other.
                    themeExpanded.value = !themeExpanded.value
                }
            },
            leadingIcon = { themeIcon() },
            trailingIcon = { themeTrailing() }
        )
        // Expanded theme list is shown inline below its header item
        if (themeExpanded.value) {
            // Adds one row per AppTheme entry, in declaration order. Because remember is keyed on
            // t, each row keeps its own click lambda.
            for (t in AppTheme.entries) {
                DropdownMenuItem(
                    text = { themeOptionText(t) },
                    onClick = remember(onSelectTheme, t) {
                        {
                            overflowOpen.value = false
                            // Resets the theme list the same way the language list is reset, then
                            // passes the chosen theme to the caller.
                            themeExpanded.value = false
                            onSelectTheme(t)
                        }
                    }
                )
            }
        }
        // Separates help from the pickers above it.
        HorizontalDivider()
        DropdownMenuItem(
            text = { helpText() },
            onClick = remember(onOpenHelp) {
                {
                    // Closes the menu before the help callback runs, in the same order as the
                    // other action items.
                    overflowOpen.value = false
                    onOpenHelp()
                }
            },
            leadingIcon = { helpIcon() }
        )
    }
}

/*
 * Shows the narrow layout's four-item bottom navigation bar: dashboard, simple sheet, booklet and
 * matching, each with a label from strings and an icon. An item counts as selected when modeName
 * equals its mode key, and a tap passes that key to onSelect. The caller therefore owns the
 * current mode and must recompose the bar with the new name. Labels are cut to one line with an
 * ellipsis.
 */
package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import localization.AppStrings
import theme.AppTheme

/**
 * Bottom bar of the narrow layout. Each item sends its ViewMode name through onSelect.
 */
@Composable
fun MobileBottomNavBar(
    modeName: String,
    theme: AppTheme,
    strings: AppStrings,
    onSelect: (String) -> Unit
) {
    // The first element of each triple is both compared with modeName and sent through onSelect,
    // so it must match the ViewMode names exactly. A modeName that matches none of the four leaves
    // every item unselected.
    val items = listOf(
        Triple("DASHBOARD", strings.navDashboard, Icons.Filled.Dashboard),
        Triple("SIMPLE", strings.navSimpleSheet, Icons.Filled.Description),
        Triple("COMPLETE", strings.navBooklet, Icons.AutoMirrored.Filled.MenuBook),
        Triple("MATCHING", strings.navMatching, Icons.Filled.Favorite)
    )
    NavigationBar(containerColor = theme.cardBg, contentColor = theme.textDark) {
        items.forEach { (mode, label, icon) ->
            NavigationBarItem(
                selected = modeName == mode,
                onClick = { onSelect(mode) },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = theme.primaryColor,
                    selectedTextColor = theme.primaryColor,
                    indicatorColor = theme.accentSoft,
                    unselectedIconColor = theme.textMuted,
                    unselectedTextColor = theme.textMuted
                )
            )
        }
    }
}

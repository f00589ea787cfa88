/*
 * Turns an AppTheme entry into the Material 3 theme for a composable subtree. TamilAstroTheme
 * provides the entry through LocalAppTheme, then builds a light colour scheme from it and applies
 * a fixed typography. Content inside can read standard slots from MaterialTheme and the other
 * colours from LocalAppTheme.current.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * This value applies when no TamilAstroTheme encloses the reader. Because the local is static,
 * providing a new value recomposes the whole provided subtree rather than tracking individual
 * readers.
 */
val LocalAppTheme = staticCompositionLocalOf { AppTheme.ROYAL_MAROON }

/**
 * These text colours are fixed Color.kt constants rather than colours from the selected theme, so
 * the four styles look the same under every AppTheme.
 */
val AppTypography = Typography(
    titleLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        color = RoyalMaroon
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        color = DarkMaroon
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 13.sp,
        color = TextDark
    ),
    labelSmall = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 11.sp,
        color = TextMuted
    )
)

/**
 * Slots not passed here keep the lightColorScheme defaults. Both onPrimary and onSecondary take
 * cardBg.
 */
fun getThemeColorScheme(theme: AppTheme): ColorScheme {
    return lightColorScheme(
        primary = theme.primaryColor,
        onPrimary = theme.cardBg,
        primaryContainer = theme.accentSoft,
        onPrimaryContainer = theme.primaryDark,
        secondary = theme.accentColor,
        onSecondary = theme.cardBg,
        background = theme.bgWarm,
        onBackground = theme.textDark,
        surface = theme.cardBg,
        onSurface = theme.textDark,
        outline = theme.borderLight
    )
}

@Composable
fun TamilAstroTheme(
    currentTheme: AppTheme = AppTheme.ROYAL_MAROON,
    content: @Composable () -> Unit
) {
    // The provider wraps MaterialTheme, so content sees both the entry and its derived scheme.
    CompositionLocalProvider(LocalAppTheme provides currentTheme) {
        MaterialTheme(
            colorScheme = getThemeColorScheme(currentTheme),
            typography = AppTypography,
            content = content
        )
    }
}

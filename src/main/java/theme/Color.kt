/*
 * Holds top-level colour constants shared by the theme package. ROYAL_MAROON and AppTypography
 * read several of them, so changing a value here alters both.
 */
package theme

import androidx.compose.ui.graphics.Color

val RoyalMaroon = Color(0xFF6B0F24)
val DarkMaroon = Color(0xFF4A0A19)
val CrimsonRed = Color(0xFF991B1B)

val TempleGold = Color(0xFFC59B27)
val AmberAccent = Color(0xFFD97706)

val SoftGoldBg = Color(0xFFFEF3C7)
val EmeraldGreen = Color(0xFF166534)
val DeepGreen = Color(0xFF14532D)

val IvoryBg = Color(0xFFFDFBF7)
val CardBg = Color(0xFFFFFFFF)

val TextDark = Color(0xFF1F2937)
val TextMuted = Color(0xFF64748B)

val BorderGold = Color(0xFFE2D9C8)
val ChartBorder = Color(0xFF5B1020)
val ChartCellBg = Color(0xFFFFFDF8)

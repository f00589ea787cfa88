/*
 * Defines the fixed set of colour themes the app can switch between. Each entry carries an id
 * string, Tamil and English display names, and eleven Color values. Theme.kt maps some of these
 * colours onto a Material 3 colour scheme and publishes the entry itself through LocalAppTheme.
 * Composables can therefore read either the standard scheme slots or the remaining colours
 * straight from the entry.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * chartBorder, chartCellBg and textMuted have no slot in getThemeColorScheme, so code that needs
 * them must read them from the entry (LocalAppTheme.current) rather than from MaterialTheme.
 */
enum class AppTheme(
    val id: String,
    val tamilName: String,
    val englishName: String,
    val primaryColor: Color,
    val primaryDark: Color,
    val accentColor: Color,
    val accentSoft: Color,
    val bgWarm: Color,
    val cardBg: Color,
    val textDark: Color,
    val textMuted: Color,
    val borderLight: Color,
    val chartBorder: Color,
    val chartCellBg: Color
) {
    /**
     * This entry is the default for LocalAppTheme and TamilAstroTheme. It is also the only entry
     * that takes most of its colours from the Color.kt constants, so editing those constants
     * changes this theme alone.
     */
    ROYAL_MAROON(
        id = "maroon",
        tamilName = "ராஜ கம்பீரம் (ராயல் மெரூன்)",
        englishName = "Royal Maroon & Temple Gold",
        primaryColor = RoyalMaroon,
        primaryDark = Color(0xFF450A18),
        accentColor = TempleGold,
        accentSoft = SoftGoldBg,
        bgWarm = IvoryBg,
        cardBg = CardBg,
        textDark = TextDark,
        textMuted = TextMuted,
        borderLight = Color(0xFFE7DFD5),
        chartBorder = RoyalMaroon,
        chartCellBg = ChartCellBg
    ),
    PEACOCK_BLUE(
        id = "peacock_blue",
        tamilName = "மயில் நீலம் & பித்தளை பொன்",
        englishName = "Peacock Blue & Brass Gold",
        primaryColor = Color(0xFF0F3B5F),
        primaryDark = Color(0xFF09253D),
        accentColor = Color(0xFFD4AF37),
        accentSoft = Color(0xFFE0F2FE),
        bgWarm = Color(0xFFF8FAFC),
        cardBg = Color(0xFFFFFFFF),
        textDark = Color(0xFF0F172A),
        textMuted = Color(0xFF64748B),
        borderLight = Color(0xFFCBD5E1),
        chartBorder = Color(0xFF0F3B5F),
        chartCellBg = Color(0xFFF8FAFC)
    ),
    SANDALWOOD_BRONZE(
        id = "sandalwood",
        tamilName = "சந்தனம் & வெண்கலம்",
        englishName = "Sandalwood & Antique Bronze",
        primaryColor = Color(0xFF451A03),
        primaryDark = Color(0xFF2E1102),
        accentColor = Color(0xFFD97706),
        accentSoft = Color(0xFFFEF3C7),
        bgWarm = Color(0xFFFFFDF5),
        cardBg = Color(0xFFFFFFFF),
        textDark = Color(0xFF262626),
        textMuted = Color(0xFF78716C),
        borderLight = Color(0xFFE7E0D3),
        chartBorder = Color(0xFF451A03),
        chartCellBg = Color(0xFFFFFDF8)
    ),
    TEMPLE_EMERALD(
        id = "emerald",
        tamilName = "மரகத பச்சை & தங்கம்",
        englishName = "Temple Emerald & Divine Gold",
        primaryColor = Color(0xFF14532D),
        primaryDark = Color(0xFF0B331B),
        accentColor = Color(0xFFCA8A04),
        accentSoft = Color(0xFFDCFCE7),
        bgWarm = Color(0xFFF0FDF4),
        cardBg = Color(0xFFFFFFFF),
        textDark = Color(0xFF142E1F),
        textMuted = Color(0xFF64748B),
        borderLight = Color(0xFFBBF7D0),
        chartBorder = Color(0xFF14532D),
        chartCellBg = Color(0xFFF9FFF9)
    );

    /**
     * Every entry returns the same ThemeDrawables value, so drawables do not vary between themes.
     */
    val drawables: ThemeDrawables get() = ThemeDrawables
}

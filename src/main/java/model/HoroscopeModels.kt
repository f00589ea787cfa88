/*
 * Labels each nakshatra and rasi in Tamil and English, prefixed with its zero-based index, and
 * maps a nakshatra index onto TAMIL_RASIS indices.
 */
package model

// ═══════════════════════════════════════════════════════════════════════════════
//  Lookup tables
// ═══════════════════════════════════════════════════════════════════════════════

val TAMIL_NAKSHATRAS = listOf(
    "0. அஸ்வினி (Ashwini)",   "1. பரணி (Bharani)",
    "2. கார்த்திகை (Krittika)", "3. ரோகிணி (Rohini)",
    "4. மிருகசீரிடம் (Mrigashirsha)", "5. திருவாதிரை (Ardra)",
    "6. புனர்பூசம் (Punarvasu)", "7. பூசம் (Pushya)",
    "8. ஆயில்யம் (Ashlesha)",  "9. மகம் (Magha)",
    "10. பூரம் (Purva Phalguni)", "11. உத்திரம் (Uttara Phalguni)",
    "12. அஸ்தம் (Hasta)",      "13. சித்திரை (Chitra)",
    "14. சுவாதி (Swati)",       "15. விசாகம் (Vishakha)",
    "16. அனுஷம் (Anuradha)",   "17. கேட்டை (Jyeshtha)",
    "18. மூலம் (Mula)",         "19. பூராடம் (Purva Ashadha)",
    "20. உத்திராடம் (Uttara Ashadha)", "21. திருவோணம் (Shravana)",
    "22. அவிட்டம் (Dhanishta)", "23. சதயம் (Shatabhisha)",
    "24. பூரட்டாதி (Purva Bhadrapada)", "25. உத்திரட்டாதி (Uttara Bhadrapada)",
    "26. ரேவதி (Revati)",
)

/**
 * List position equals the sign index that starRasis returns.
 */
val TAMIL_RASIS = listOf(
    "0. மேஷம் (Aries)",      "1. ரிஷபம் (Taurus)",
    "2. மிதுனம் (Gemini)",   "3. கடகம் (Cancer)",
    "4. சிம்மம் (Leo)",      "5. கன்னி (Virgo)",
    "6. துலாம் (Libra)",     "7. விருச்சிகம் (Scorpio)",
    "8. தனுசு (Sagittarius)", "9. மகரம் (Capricorn)",
    "10. கும்பம் (Aquarius)", "11. மீனம் (Pisces)",
)

// Rasi indices that a nakshatra's 13°20' span falls into (one, or two when it crosses a sign boundary)
fun starRasis(starIdx: Int): List<Int> {
    // Twenty-seven spans of 13°20' each fill the 360° zodiac exactly.
    val span  = 13.0 + 20.0 / 60.0
    val first = ((starIdx * span) / 30.0).toInt() % 12
    // Subtracting 1e-9 pulls the end just inside the span, so a nakshatra ending exactly on a sign
    // boundary, such as index 8 ending at 120°, stays in one sign.
    val last  = ((starIdx * span + span - 1e-9) / 30.0).toInt() % 12
    // Index 2 starts at 26.67° (sign 0) and ends at 40° (sign 1), giving [0, 1].
    return if (first == last) listOf(first) else listOf(first, last)
}

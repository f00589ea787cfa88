/*
 * Holds an astrologer's display profile with sample defaults, and can tell when a stored profile
 * still carries an older sample.
 */
package storage

import kotlinx.serialization.Serializable

/**
 * Every constructor property has a default, so decoding fills in missing keys, while isOldSample
 * has no backing field and is never serialized.
 */
@Serializable
data class AstrologerProfile(
    val name: String = "மாதிரி ஜோதிடம் (Sample Astrology)",
    val title: String = "மாதிரி நிறுவனம் (Sample Company)",
    val phone: String = "+91 00000 00001",
    val address: String = "www.astrology.example",
    val tagline: String = "ஸ்ரீ கணபதி துணை • வாழ்க வளமுடன்",
    val leftImage: String = "",
    val rightImage: String = "",
) {
    // True when the profile still holds the earlier built-in sample values.
    val isOldSample: Boolean
        get() = name == "ஸ்ரீ காஞ்சி காமகோடி ஜோதிட நிலையம்" && phone == "+91 00000 00002"
}

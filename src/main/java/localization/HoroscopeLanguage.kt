/*
 * Lists the same four languages, codes, labels and native names as AppLanguage, but as a separate
 * type, so the two choices are never interchangeable without explicit conversion.
 */
package localization

enum class HoroscopeLanguage(val code: String, val labelTamil: String, val labelEnglish: String) {
    TAMIL("ta", "தமிழ் (Tamil)", "Tamil"),
    ENGLISH("en", "ஆங்கிலம் (English)", "English"),
    TELUGU("te", "తెలుగు (Telugu)", "Telugu"),
    HINDI("hi", "हिन्दी (Hindi)", "Hindi");

    val nativeName: String
        get() = when (this) {
            TAMIL -> "தமிழ்"
            ENGLISH -> "English"
            TELUGU -> "తెలుగు"
            HINDI -> "हिन्दी"
        }
}

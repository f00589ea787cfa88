/*
 * Lists four languages, each with a short code, two display labels and a native-script name.
 */
package localization

enum class AppLanguage(val code: String, val labelTamil: String, val labelEnglish: String) {
    TAMIL("ta", "தமிழ் (Tamil)", "Tamil"),
    ENGLISH("en", "ஆங்கிலம் (English)", "English"),
    TELUGU("te", "తెలుగు (Telugu)", "Telugu"),
    HINDI("hi", "हिन्दी (Hindi)", "Hindi");

    /**
     * The when has no else branch, so adding a constant without a native name fails compilation.
     */
    val nativeName: String
        get() = when (this) {
            TAMIL -> "தமிழ்"
            ENGLISH -> "English"
            TELUGU -> "తెలుగు"
            HINDI -> "हिन्दी"
        }
}

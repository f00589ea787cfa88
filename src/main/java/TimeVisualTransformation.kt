/*
 * Shows a four-digit time field in Compose with a colon after the hours. filter keeps at most four
 * digits, builds the text with the colon, and supplies an offset mapping that shifts positions
 * past the colon by one.
 */
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Visual mask for `HH:MM` while the stored value stays a plain 4-digit `HHMM`
 * string. Typing "2353" shows as "23:53".
 */
class TimeVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text.filter { it.isDigit() }.take(4)
        val sb = StringBuilder()
        for (i in raw.indices) {
            sb.append(raw[i])
            if (i == 1) sb.append(':')
        }
        val out = sb.toString()
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val n = offset.coerceIn(0, raw.length)
                // Offsets after the second digit shift by one for the colon, so raw offset 3 in
                // "2353" maps to 4 in "23:53".
                val res = if (n <= 1) n else n + 1
                return res.coerceIn(0, out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val n = offset.coerceIn(0, out.length)
                // Shown offset 3, just after the colon, maps back to raw 2. The clamps keep both
                // results inside their strings.
                val res = if (n <= 2) n else n - 1
                return res.coerceIn(0, raw.length)
            }
        }
        return TransformedText(AnnotatedString(out), mapping)
    }
}

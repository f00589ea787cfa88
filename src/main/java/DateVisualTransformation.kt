/*
 * Shows a digit-only date field as dashed text in Compose. filter keeps up to eight digits and
 * adds a dash after the second and fourth digits. It pairs the result with an offset mapping, so
 * the cursor and selection move correctly between stored and shown positions.
 */
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Visual mask that adds dashes after the 2nd and 4th digit while the stored
 * value stays a plain string of up to 8 digits. Typing "11061996" shows
 * as "11-06-1996".
 */
class DateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text.filter { it.isDigit() }.take(8)
        val sb = StringBuilder()
        for (i in raw.indices) {
            sb.append(raw[i])
            if (i == 1 || i == 3) sb.append('-')
        }
        val out = sb.toString()
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val n = offset.coerceIn(0, raw.length)
                // Each dash that is passed adds one position. For example, raw offset 3 in "1106"
                // lands at 4 in "11-06-", and raw offset 4 lands at 6, after the second dash.
                val res = when {
                    n <= 1 -> n
                    n < 4 -> n + 1
                    else -> n + 2
                }
                return res.coerceIn(0, out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val n = offset.coerceIn(0, out.length)
                val res = when {
                    // This reverses the map above. Shown offsets 3 to 5 drop one dash, later
                    // offsets drop two, and the result is then clamped to the digit count.
                    n <= 2 -> n
                    n <= 5 -> n - 1
                    else -> n - 2
                }
                return res.coerceIn(0, raw.length)
            }
        }
        return TransformedText(AnnotatedString(out), mapping)
    }
}

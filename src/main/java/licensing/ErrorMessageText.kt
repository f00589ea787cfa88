/*
 * Renders the current error message as a single centered line in medium weight with a pale rose
 * tint, padded the same way as the success text.
 */
package licensing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ErrorMessageText(errorMessage: MutableState<String?>) {
    // The !! on errorMessage.value throws when the state is null, so this must only be composed
    // while an error message is set.
    Text(
        text = errorMessage.value!!,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        color = Color(0xFFFECDD3),
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

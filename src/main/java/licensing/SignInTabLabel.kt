/*
 * Draws the centered, bold sign-in tab caption, black while tab 0 is active and slate grey
 * otherwise.
 */
package licensing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SignInTabLabel(activeTab: MutableState<Int>) {
    // Only tab 0 highlights this caption, so tab 2, the signed-in start, shows it grey; reading
    // the value recomposes the label when the tab changes.
    val activeTextColor = if (activeTab.value == 0) Color.Black else Color(0xFF94A3B8)
    Text(
        text = "உள்நுழைக (Sign In)",
        color = activeTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/*
 * Draws the bold, centered sign-up tab caption, whose colour follows the shared tab index.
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
internal fun SignUpTabLabel(activeTab: MutableState<Int>) {
    // Only index 1 marks sign-up as active and turns the text black; any other value, such as 0,
    // greys it with the same slate tint as the password eye icon.
    Text(
        text = "பதிவு செய்க (Sign Up)",
        modifier = Modifier.padding(vertical = 8.dp),
        color = if (activeTab.value == 1) Color.Black else Color(0xFF94A3B8),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

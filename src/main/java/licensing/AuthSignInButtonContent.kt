/*
 * Builds the sign-in button's row content from a shared loading flag: while the flag is true, an
 * 18 dp black spinner and an 8 dp spacer come before the label.
 */
package licensing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.AuthSignInButtonContent(isLoading: MutableState<Boolean>) {
    // Reading the state here makes the content recompose whenever the flag is changed elsewhere.
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.Black, strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(8.dp))
    }
    // Both wordings keep the same size, weight and black color, so only the text swaps.
    Text(if (isLoading.value) "சரிபார்க்கிறது..." else "உள்நுழைக (Sign In)", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color.Black)
}

/*
 * Renders an icon button that flips a caller-owned boolean state, so any field reading the same
 * state can switch between hidden and visible text.
 */
package licensing

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AuthPasswordToggle(showPassword: MutableState<Boolean>) {
    // Negating the shared MutableState recomposes this icon and any other reader of that state.
    IconButton(onClick = { showPassword.value = !showPassword.value }) {
        Icon(
            imageVector = if (showPassword.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF94A3B8)
        )
    }
}

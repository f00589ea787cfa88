/*
 * Flips a shared password-visibility flag on each tap and shows an 18 dp slate-grey eye icon for
 * the action the next tap would take.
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
internal fun PasswordVisibilityButton(showPassword: MutableState<Boolean>) {
    IconButton(onClick = { showPassword.value = !showPassword.value }) {
        // While the password is shown, the crossed-out eye offers to hide it; while hidden, the
        // open eye offers to reveal it.
        val vector =
            if (showPassword.value) Icons.Default.VisibilityOff else Icons.Default.Visibility
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF94A3B8)
        )
    }
}

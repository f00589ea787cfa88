/*
 * Shows the sign-in dialog: AuthDialog creates every piece of form state (tab, input fields,
 * password visibility, loading flag and messages) as remembered MutableState and hands the holders
 * to AuthDialogContent, which reads and writes that same state. The callbacks pass through
 * unchanged, so success, logout, dismissal and license activation are handled by the caller.
 */
package licensing

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import localization.AppLanguage
import theme.AppTheme

@Composable
fun AuthDialog(
    theme: AppTheme,
    appLanguage: AppLanguage? = AppLanguage.TAMIL,
    currentUser: UserProfile? = null,
    onDismiss: () -> Unit,
    onAuthSuccess: (UserProfile) -> Unit,
    onLogout: () -> Unit,
    onOpenLicenseActivation: () -> Unit
) {
    // The remember call has no key, so this starting tab is chosen once; a later change to
    // currentUser does not reset the tab while the dialog stays composed.
    val activeTab = remember { mutableStateOf(if (currentUser != null) 2 else 0) } // 0 = sign in, 2 when a user is already signed in
    // All remembered values live only while the dialog is in composition, so fields start empty
    // each time it is shown again.
    val phoneInput = remember { mutableStateOf("") }
    val passwordInput = remember { mutableStateOf("") }
    val nameInput = remember { mutableStateOf("") }
    val cityInput = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val successMessage = remember { mutableStateOf<String?>(null) }

    // Back press or an outside tap only calls onDismiss; the caller must remove the dialog for it
    // to close.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Turning off the platform default width lets this sizing apply: a 400dp-wide window gives
        // 376dp, while an 800dp window is capped at 480dp.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .widthIn(max = 480.dp)
                .padding(vertical = 12.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF0F172A),
            border = BorderStroke(1.2.dp, theme.accentColor)
        ) {
            // The state holders are passed, not their values, so edits made inside the content
            // update the state held here.
            AuthDialogContent(
                theme = theme,
                currentUser = currentUser,
                onDismiss = onDismiss,
                activeTab = activeTab,
                errorMessage = errorMessage,
                successMessage = successMessage,
                onAuthSuccess = onAuthSuccess,
                phoneInput = phoneInput,
                passwordInput = passwordInput,
                showPassword = showPassword,
                isLoading = isLoading,
                nameInput = nameInput,
                cityInput = cityInput,
                onOpenLicenseActivation = onOpenLicenseActivation,
                onLogout = onLogout
            )
        }
    }
}

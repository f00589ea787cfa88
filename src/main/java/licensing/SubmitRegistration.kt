/*
 * Calls LicenseManager.registerUser with trimmed form values, then publishes the outcome to the
 * caller's Compose states on the main dispatcher.
 */
package licensing

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitRegistration(
    nameInput: MutableState<String>, phoneInput: MutableState<String>,
    passwordInput: MutableState<String>, cityInput: MutableState<String>,
    onAuthSuccess: (UserProfile) -> Unit, isLoading: MutableState<Boolean>,
    successMessage: MutableState<String?>, errorMessage: MutableState<String?>
) {
    val res = LicenseManager.registerUser(nameInput.value.trim(), phoneInput.value.trim(), passwordInput.value.trim(), cityInput.value.trim())
    withContext(Dispatchers.Main) {
        // The flag is cleared before branching, so the spinner stops on both success and failure.
        isLoading.value = false
        if (res.isSuccess) {
            val u = res.getOrNull()?.user
            // A successful Result with no user sets neither message and skips onAuthSuccess.
            if (u != null) {
                successMessage.value = "கணக்கு உருவாக்கப்பட்டது! 15 நாட்கள் சோதனை துவங்கியது."
                onAuthSuccess(u)
            }
        } else {
            // Uses a fixed fallback text when the failure carries no exception message.
            errorMessage.value = res.exceptionOrNull()?.message ?: "பதிவு தோல்வி அடைந்தது."
        }
    }
}

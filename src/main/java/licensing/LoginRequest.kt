/*
 * Passes the trimmed phone-or-email and password to LicenseManager.loginUser, then switches to the
 * main dispatcher to clear the loading flag. On success it shows a Tamil welcome with the user's
 * full name and calls onAuthSuccess; otherwise it shows the exception message or a fixed failure
 * text. LoginRequest is a serializable credentials record with defaults for hwid and app_version.
 */
package licensing

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

suspend fun submitLogin(
    phoneInput: MutableState<String>,
    passwordInput: MutableState<String>,
    onAuthSuccess: (UserProfile) -> Unit,
    isLoading: MutableState<Boolean>,
    successMessage: MutableState<String?>,
    errorMessage: MutableState<String?>
) {
    val res =
        LicenseManager.loginUser(
            phoneInput.value.trim(),
            passwordInput.value.trim()
        )
    withContext(Dispatchers.Main) {
        isLoading.value = false
        if (res.isSuccess) {
            // A successful result that carries no user leaves both messages untouched and never
            // calls onAuthSuccess.
            res.getOrNull()?.user?.let { user ->
                successMessage.value =
                    "உள்நுழைவு வெற்றி! நல்வரவு ${user.full_name}"
                onAuthSuccess(user)
            }
        } else {
            errorMessage.value =
                res.exceptionOrNull()?.message
                    ?: "உள்நுழைவு தோல்வி அடைந்தது."
        }
    }
}

@Serializable
data class LoginRequest(
    val phone_or_email: String,
    val password: String,
    val hwid: String = "",
    val app_version: String = "1.0.0"
)

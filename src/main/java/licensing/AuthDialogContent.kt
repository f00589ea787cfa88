/*
 * Renders the account and licence dialog body from state the caller owns. Every input, the active
 * tab, the loading flag and both message slots arrive as MutableState, so the dialog only reads
 * and writes them. The tab row picks which branch of the when below is shown. The sign-in and
 * sign-up buttons clear the messages, set isLoading, and then launch submitLogin or
 * submitRegistration with those states. AuthTab, AuthField and AccountLine are small private
 * pieces styled for the dark surface.
 */
package licensing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * This grey is used for labels, unfocused field labels and inactive tab text. SignInTabLabel holds
 * the same value separately, so changing only one makes the tab labels differ.
 */
private val MutedText = Color(0xFF94A3B8)

/**
 * Body of AuthDialog on its dark surface: tab 0 sign in, tab 1 sign up, tab 2 the signed-in
 * account (offered only while currentUser is set).
 */
@Composable
fun AuthDialogContent(
    theme: AppTheme,
    currentUser: UserProfile?,
    onDismiss: () -> Unit,
    activeTab: MutableState<Int>,
    errorMessage: MutableState<String?>,
    successMessage: MutableState<String?>,
    onAuthSuccess: (UserProfile) -> Unit,
    phoneInput: MutableState<String>,
    passwordInput: MutableState<String>,
    showPassword: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    nameInput: MutableState<String>,
    cityInput: MutableState<String>,
    onOpenLicenseActivation: () -> Unit,
    onLogout: () -> Unit,
) {
    // The scope is cancelled when this content leaves the composition, which also cancels any
    // sign-in or sign-up still in flight.
    val scope = rememberCoroutineScope()
    // The button labels are black, so the disabled state keeps a faded accent behind them.
    val accentButton = ButtonDefaults.buttonColors(
        containerColor = theme.accentColor,
        disabledContainerColor = theme.accentColor.copy(alpha = 0.5f),
    )
    // After a sign-out the account tab no longer exists.
    LaunchedEffect(currentUser) {
        // Keyed on currentUser, so it reruns on every sign-in and sign-out. Without it, activeTab
        // would stay 2 after sign-out with no account tab drawn. The when below would then fall to
        // the sign-in branch while the row highlights no tab.
        if (currentUser == null && activeTab.value == 2) activeTab.value = 0
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title takes the remaining width through weight, which keeps the close button at the
        // right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "🔐 கணக்கு & உரிமம் (Account & Licence)",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = null, tint = MutedText)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF1E293B)).padding(4.dp),
        ) {
            AuthTab(0, activeTab, errorMessage, successMessage, theme) { SignInTabLabel(activeTab) }
            AuthTab(1, activeTab, errorMessage, successMessage, theme) { SignUpTabLabel(activeTab) }
            // The account tab appears only for a signed-in user. Its label follows the same
            // black-when-active rule as the other two.
            if (currentUser != null) {
                AuthTab(2, activeTab, errorMessage, successMessage, theme) {
                    Text(
                        "கணக்கு (Account)",
                        color = if (activeTab.value == 2) Color.Black else MutedText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = 8.dp),
                    )
                }
            }
        }

        // The error and success boxes are independent, so both show if both states are set. Every
        // button press and tab switch clears both.
        if (errorMessage.value != null) {
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color(0x55B91C1C)), contentAlignment = Alignment.Center) {
                ErrorMessageText(errorMessage)
            }
        }
        if (successMessage.value != null) {
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color(0x55047857)), contentAlignment = Alignment.Center) {
                SuccessMessageText(successMessage)
            }
        }

        when {
            // The currentUser check is needed alongside the tab index. For one composition after
            // sign-out, activeTab can still be 2 before the effect above resets it.
            activeTab.value == 2 && currentUser != null -> {
                AccountLine("பெயர் (Name)", currentUser.full_name)
                AccountLine("தொலைபேசி (Phone)", currentUser.phone)
                // A blank email or city shows a dash so the row is not empty; the other fields are
                // shown as received.
                AccountLine("மின்னஞ்சல் (Email)", currentUser.email.ifBlank { "—" })
                AccountLine("நகரம் (City)", currentUser.city.ifBlank { "—" })
                AccountLine("நிலை (Status)", currentUser.status)
                AccountLine("மீதமுள்ள நாட்கள் (Days left)", currentUser.days_left.toString())
                Button(
                    onClick = onOpenLicenseActivation,
                    colors = accentButton,
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                ) {
                    Text("🔑 உரிமம் செயல்படுத்து (Activate Licence)", color = Color.Black, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) {
                    Text("வெளியேறு (Sign Out)", color = Color(0xFFFECDD3), fontSize = 13.sp)
                }
            }
            // Sign-up shares phoneInput and passwordInput with sign-in, so text typed in one tab
            // is still there after switching.
            activeTab.value == 1 -> {
                AuthField(nameInput, "பெயர் (Full Name)", theme)
                AuthField(phoneInput, "தொலைபேசி (Phone)", theme, keyboardType = KeyboardType.Phone)
                AuthField(passwordInput, "கடவுச்சொல் (Password)", theme, showPassword = showPassword) {
                    PasswordVisibilityButton(showPassword)
                }
                AuthField(cityInput, "நகரம் (City)", theme)
                // Clearing both messages first keeps an earlier attempt's result off screen while
                // the new one runs. Setting isLoading disables the button at once, so a second tap
                // cannot launch another request.
                Button(
                    onClick = {
                        isLoading.value = true
                        errorMessage.value = null
                        successMessage.value = null
                        scope.launch {
                            // Only name, phone and password must be non-blank to enable the
                            // button; city may be empty. The states are passed whole, so the call
                            // reads the inputs and writes the loading flag and messages itself.
                            submitRegistration(
                                nameInput, phoneInput, passwordInput, cityInput,
                                onAuthSuccess, isLoading, successMessage, errorMessage,
                            )
                        }
                    },
                    enabled = !isLoading.value && nameInput.value.isNotBlank() &&
                        phoneInput.value.isNotBlank() && passwordInput.value.isNotBlank(),
                    colors = accentButton,
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                ) {
                    AuthRegisterButtonContent(isLoading)
                }
            }
            else -> {
                // This one field accepts either a phone number or an email, so it keeps the text
                // keyboard rather than the phone keyboard used in sign-up.
                AuthField(phoneInput, "தொலைபேசி / மின்னஞ்சல் (Phone or Email)", theme)
                AuthField(passwordInput, "கடவுச்சொல் (Password)", theme, showPassword = showPassword) {
                    AuthPasswordToggle(showPassword)
                }
                // Same sequence as the sign-up button, except that only the identifier and
                // password must be non-blank.
                Button(
                    onClick = {
                        isLoading.value = true
                        errorMessage.value = null
                        successMessage.value = null
                        scope.launch {
                            submitLogin(phoneInput, passwordInput, onAuthSuccess, isLoading, successMessage, errorMessage)
                        }
                    },
                    enabled = !isLoading.value && phoneInput.value.isNotBlank() && passwordInput.value.isNotBlank(),
                    colors = accentButton,
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                ) {
                    AuthSignInButtonContent(isLoading)
                }
            }
        }
    }
}

// One segment of the tab switcher; the active one sits on the accent colour, which is why the
// label composables turn black when active. Switching clears the messages.
@Composable
private fun RowScope.AuthTab(
    index: Int,
    activeTab: MutableState<Int>,
    errorMessage: MutableState<String?>,
    successMessage: MutableState<String?>,
    theme: AppTheme,
    label: @Composable () -> Unit,
) {
    // weight(1f) splits the row equally: two tabs take half each, and three take a third each.
    Box(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(9.dp))
            .background(if (activeTab.value == index) theme.accentColor else Color.Transparent)
            .clickable {
                activeTab.value = index
                errorMessage.value = null
                successMessage.value = null
            },
        contentAlignment = Alignment.Center,
    ) {
        label()
    }
}

/**
 * A single-line outlined field that writes every edit straight into state. Passing showPassword
 * turns it into a password field: it uses the password keyboard whatever keyboardType says, and
 * masks the text while showPassword is false.
 */
@Composable
private fun AuthField(
    state: MutableState<String>,
    label: String,
    theme: AppTheme,
    keyboardType: KeyboardType = KeyboardType.Text,
    showPassword: MutableState<Boolean>? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val hidden = showPassword != null && !showPassword.value
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label, fontSize = 12.sp) },
        singleLine = true,
        visualTransformation = if (hidden) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (showPassword != null) KeyboardType.Password else keyboardType),
        trailingIcon = trailing,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = theme.accentColor,
            unfocusedBorderColor = Color(0xFF334155),
            focusedLabelColor = theme.accentColor,
            unfocusedLabelColor = MutedText,
            cursorColor = theme.accentColor,
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The label takes all free width, which pushes the bold value to the right edge of the row.
 */
@Composable
private fun AccountLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, color = MutedText, fontSize = 12.sp, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

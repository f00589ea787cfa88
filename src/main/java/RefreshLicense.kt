/*
 * Fetches a fresh license result, then writes it and the license manager's current user into
 * Compose state on the main dispatcher.
 */
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import licensing.HandshakeResponse
import licensing.LicenseManager
import licensing.UserProfile

suspend fun refreshLicense(
    licenseState: MutableState<HandshakeResponse?>,
    currentUser: MutableState<UserProfile?>
) {
    // This call runs on the caller's dispatcher, before the switch, so only the state writes move
    // to Main.
    val updated = LicenseManager.checkLicense()
    // UI state is only touched on the main dispatcher
    withContext(Dispatchers.Main) {
        applyLicenseState(licenseState, updated)
        currentUser.value = LicenseManager.currentUser
    }
}

/*
 * Stores the updated license result in the given Compose state, replacing any earlier value.
 */
import androidx.compose.runtime.MutableState

import licensing.HandshakeResponse

fun applyLicenseState(
    licenseState: MutableState<HandshakeResponse?>,
    updated: HandshakeResponse
) {
    licenseState.value = updated
}

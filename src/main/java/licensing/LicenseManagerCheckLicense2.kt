package licensing

import kotlinx.coroutines.CoroutineScope

// Blok wykonywany przez LicenseManager.checkLicense w zakresie korutyny
internal suspend fun CoroutineScope.checkLicenseInScope(): HandshakeResponse =
    LicenseManager.checkLicenseNow()

/*
 * Holds a locally stored snapshot of license state for one hardware id, plus server-supplied
 * update, support, announcement and lock details, encodable with kotlinx.serialization.
 */
package licensing

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input, but the first five have none and
 * must be present.
 */
@Serializable
data class LocalLicenseCache(
    val hwid: String,
    val status: String,
    val daysLeft: Int,
    val lastVerifiedMillis: Long,
    val lastServerIsoTime: String,
    val licenseKey: String? = null,
    val forceUpdate: Boolean = false,
    val latestVersion: String = "1.0.0",
    val downloadUrl: String = "",
    val supportPhone: String = "",
    val announcement: String = "",
    val licenseExpiresAt: String? = null,
    val graceDays: Int? = null,
    val offlineLimitDays: Int? = null,
    val lockReason: String? = null,
    val lockMessage: String = "",
    val ticket: String? = null
)

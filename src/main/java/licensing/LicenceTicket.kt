/*
 * Holds one device's licence status as a kotlinx-serializable record, whose defaults describe an
 * expired ticket of format version 1.
 */
package licensing

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, and absent keys take the defaults.
 */
@Serializable
data class LicenceTicket(
    val v: Int = 1,                 // wersja formatu biletu
    val hwid: String = "",          // ID urządzenia
    val status: String = "EXPIRED",
    val lock_reason: String? = null,
    val days_left: Int = 0,
    val license_key: String? = null,
    val license_expires_at: String? = null,
    val grace_days: Int? = null,
    val offline_limit_days: Int? = null,
    val server_time: String = ""
)

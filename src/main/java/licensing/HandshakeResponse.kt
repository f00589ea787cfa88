/*
 * Holds a licensing handshake reply decoded with kotlinx.serialization. Every field has a default,
 * so a reply that omits a key still decodes. The snake_case property names serve directly as the
 * wire keys.
 */
package licensing

import kotlinx.serialization.Serializable

/**
 * With no arguments, the defaults describe a trial with 15 days left, no license key and no forced
 * update.
 */
@Serializable
data class HandshakeResponse(
    val ticket: String? = null,
    val status: String = "TRIAL",
    val days_left: Int = 15,
    val trial_expires_at: String = "",
    val license_key: String? = null,
    val license_expires_at: String? = null,
    val lock_reason: String? = null,
    val lock_message: String = "",
    val grace_ends_at: String? = null,
    val grace_days_left: Int? = null,
    val grace_days: Int? = null,
    val offline_limit_days: Int? = null,
    val updates_until: String? = null,
    val server_time: String = "",
    val licence_on_other_pc: Boolean = false,
    val force_update: Boolean = false,
    val latest_version: String = "1.0.0",
    val download_url: String = "https://studio.example",
    val download_file: String? = null,
    val download_size: Long? = null,
    val download_sha256: String? = null,
    val announcement: String = "",
    val support_phone: String = "+00 00000 00000"
)

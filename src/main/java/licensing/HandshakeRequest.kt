/*
 * Serializable payload where only hwid is required; other fields fall back to defaults.
 */
package licensing

import kotlinx.serialization.Serializable

@Serializable
data class HandshakeRequest(
    val hwid: String,
    val app_version: String = "1.0.0",
    val os_info: String = "Windows",
    val user_id: Int? = null
)

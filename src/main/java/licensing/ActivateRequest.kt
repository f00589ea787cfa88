/*
 * Serializable data holding hwid, license_key and an optional user_id.
 */
package licensing

import kotlinx.serialization.Serializable

/**
 * user_id defaults to null when callers leave it out.
 */
@Serializable
data class ActivateRequest(
    val hwid: String,
    val license_key: String,
    val user_id: Int? = null
)

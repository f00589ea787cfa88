package licensing

import kotlinx.serialization.Serializable

/**
 * Request body for registering a new user.
 */
@Serializable
data class RegisterRequest(
    val full_name: String,
    val phone: String,
    val password: String,
    val email: String = "",
    val city: String = "",
    val hwid: String = "",
    val app_version: String = "1.0.0"
)

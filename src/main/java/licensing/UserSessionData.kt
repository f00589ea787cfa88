/*
 * Groups a token string, a UserProfile and a saved-at Long into one record that
 * kotlinx.serialization can encode.
 */
package licensing

import kotlinx.serialization.Serializable

@Serializable
data class UserSessionData(
    val token: String,
    val user: UserProfile,
    val savedAtMillis: Long,
)

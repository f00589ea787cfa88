/*
 * Keeps the signed-in user and sends sign-in, registration, activation and checkLicenseNow as JSON
 * POSTs through post(). post() first waits up to 30 seconds for BackendConnection.ready, then
 * reads the base URL and token. Handshake failures other than cancellation come back as a LOCKED
 * HandshakeResponse with a reason code. The other calls return a failed Result instead. The user
 * is read from a session file on first access and rewritten after each successful sign-in or
 * registration.
 */
package licensing

import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import platform.AppPlatform
import repository.BackendConnection

/**
 * Talks to the licence and sign-in server and keeps the signed-in user. The licence state is only
 * reported; nothing here blocks the app.
 */
object LicenseManager {
    /**
     * ignoreUnknownKeys and coerceInputValues let replies with extra fields, or null where a
     * default exists, still decode. encodeDefaults makes request bodies carry every field.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

    // Read on every call, so a changed BackendConnection.baseUrl is picked up.
    private val baseUrl: String
        get() = (System.getenv("JATHAGAM_LICENSE_URL")?.takeIf { it.isNotBlank() } ?: BackendConnection.baseUrl)
            .trimEnd('/')

    private val sessionFile: File
        get() = File(AppPlatform.getStorageDir("TamilHoroscopeApp"), "user_session.json")

    val hardwareId: String by lazy { AppPlatform.deviceIdProvider?.invoke() ?: machineId() }

    @Volatile
    private var sessionLoaded = false

    @Volatile
    var currentUser: UserProfile? = null
        get() {
            // The session file is read at most once, on the first get, and a missing or unreadable
            // file leaves the user null. A set before any get marks the session loaded, so the
            // file is not read afterwards.
            if (!sessionLoaded) {
                sessionLoaded = true
                field = runCatching { json.decodeFromString<UserSessionData>(sessionFile.readText()).user }.getOrNull()
            }
            return field
        }
        set(value) {
            sessionLoaded = true
            field = value
        }

    suspend fun checkLicense(): HandshakeResponse = withContext(Dispatchers.IO) { checkLicenseInScope() }

    suspend fun checkLicenseNow(): HandshakeResponse {
        val request = HandshakeRequest(
            hwid = hardwareId,
            os_info = System.getProperty("os.name") ?: "",
            user_id = currentUser?.id,
        )
        // Any 2xx status is decoded as the reply. Other statuses become LOCKED with SERVER_ERROR
        // and either the server's error text or "HTTP <status>".
        return try {
            val (status, body) = post("/api/license/handshake", json.encodeToString(request))
            if (status in 200..299) json.decodeFromString<HandshakeResponse>(body)
            else locked("SERVER_ERROR", errorText(status, body))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is IOException) locked("OFFLINE", e.message ?: "")
            else locked("SERVER_ERROR", "உரிமச் சேவையகத்தின் பதில் தவறானது (Invalid licence server reply)")
        }
    }

    suspend fun loginUser(phoneOrEmail: String, password: String): Result<UserSessionData> =
        startSession("/api/auth/login", json.encodeToString(LoginRequest(phoneOrEmail, password, hardwareId)))

    suspend fun registerUser(name: String, phone: String, password: String, city: String): Result<UserSessionData> =
        startSession(
            "/api/auth/register",
            json.encodeToString(RegisterRequest(full_name = name, phone = phone, password = password, city = city, hwid = hardwareId)),
        )

    suspend fun activateLicense(licenseKey: String): Result<HandshakeResponse> = runCatching {
        val request = ActivateRequest(hwid = hardwareId, license_key = licenseKey.trim(), user_id = currentUser?.id)
        val (status, body) = post("/api/license/activate", json.encodeToString(request))
        if (status !in 200..299) throw Exception(errorText(status, body))
        json.decodeFromString<HandshakeResponse>(body)
    }

    /**
     * The setter marks the session loaded, so the user stays null for the rest of this run even if
     * the file delete fails.
     */
    fun logout() {
        currentUser = null
        sessionFile.delete()
    }

    // The server replies {"token", "user"}; savedAtMillis is stamped here.
    private suspend fun startSession(path: String, requestBody: String): Result<UserSessionData> = runCatching {
        val (status, body) = post(path, requestBody)
        if (status !in 200..299) throw Exception(errorText(status, body))
        val reply = json.parseToJsonElement(body).jsonObject
        // The timestamp is merged into the reply object before decoding, so UserSessionData sees
        // savedAtMillis as a normal field. A server key of the same name is replaced.
        val session = json.decodeFromJsonElement<UserSessionData>(
            JsonObject(reply + ("savedAtMillis" to JsonPrimitive(System.currentTimeMillis()))),
        )
        currentUser = session.user
        // A failed write is swallowed: the sign-in still succeeds for this run but is not restored
        // on the next one.
        runCatching { sessionFile.writeText(json.encodeToString(session)) }
        session
    }

    // Returns the HTTP status and body; an unreachable server throws IOException with a readable message.
    private suspend fun post(path: String, body: String): Pair<Int, String> {
        // The stand-in server is the backend the app launches, so wait for it to come up first.
        withTimeoutOrNull(30_000L) { BackendConnection.ready.await() }
        val request = HttpRequest.newBuilder(URI.create(baseUrl + path))
            .timeout(Duration.ofSeconds(20))
            .header("Content-Type", "application/json")
            .apply { BackendConnection.token?.let { header("X-Jathagam-Token", it) } }
            .POST(HttpRequest.BodyPublishers.ofString(body))
            .build()
        val response = try {
            http.sendAsync(request, HttpResponse.BodyHandlers.ofString()).await()
        } catch (e: IOException) {
            throw IOException("உரிமச் சேவையகத்தை அணுக முடியவில்லை (Cannot reach the licence server)", e)
        }
        return response.statusCode() to response.body()
    }

    /**
     * Uses the body's "error" field when it is a non-blank JSON string. A non-JSON body, a
     * non-string value or a blank one gives "HTTP <status>", e.g. "HTTP 503".
     */
    private fun errorText(status: Int, body: String): String =
        runCatching {
            (json.parseToJsonElement(body).jsonObject["error"] as? JsonPrimitive)?.takeIf { it.isString }?.content
        }.getOrNull()?.takeIf { it.isNotBlank() } ?: "HTTP $status"

    private fun locked(reason: String, message: String) =
        HandshakeResponse(status = "LOCKED", days_left = 0, lock_reason = reason, lock_message = message)

    // SHA-256 of facts that stay put on one machine. Locally administered MACs (virtual adapters,
    // containers, randomised Wi-Fi) are left out because they come and go.
    private fun machineId(): String {
        // Host and MACs fall back to an empty string and an empty list on failure, so the hash can
        // still be computed.
        val host = runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("")
        val macs = runCatching {
            NetworkInterface.getNetworkInterfaces().toList()
                .filter { !it.isLoopback && !it.isVirtual }
                .mapNotNull { it.hardwareAddress }
                .filter { it.size == 6 && (it[0].toInt() and 0x02) == 0 }
                .map { mac -> mac.joinToString("") { "%02x".format(it) } }
                .distinct()
                .sorted()
        }.getOrDefault(emptyList())
        // Parts are joined with "|" in a fixed order, and the MACs are sorted and de-duplicated,
        // so adapter enumeration order does not change the id.
        val facts = listOf(System.getProperty("user.name"), System.getProperty("os.name"), host) + macs
        return MessageDigest.getInstance("SHA-256").digest(facts.joinToString("|").toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}

/*
 * Sends horoscope, match and PDF export requests as JSON POSTs to a local calculation backend
 * through one shared Ktor CIO client, returning each outcome as a Result. Each public method
 * follows the same path. It waits for BackendConnection to report ready, posts the request with
 * the app token headers, and decodes the body when the status is a success. A non-success status
 * becomes BackendRefused, whose message comes from errorText, and that ends the call at once.
 * Other failures, such as connection errors, get one more attempt after a platform-dependent
 * pause.
 */
package repository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import licensing.LicenseManager
import model.HoroscopeRequest
import model.HoroscopeResponse
import model.MatchRequest
import model.MatchResponse
import platform.AppPlatform

class HoroscopeRepository(
    private val baseUrlOverride: String? = null,
) {
    /**
     * One client serves all four endpoints, so the JSON and timeout settings below apply to every
     * request.
     */
    private val client = HttpClient(CIO) {
        install(ContentNegotiation) {
            json(
                Json {
                    // Lets response classes ignore fields the backend adds that they do not
                    // declare.
                    ignoreUnknownKeys = true
                    // Nulls for non-null fields, and unknown enum values, fall back to the
                    // declared default instead of failing the decode.
                    coerceInputValues = true
                    isLenient = true
                    prettyPrint = true
                    // Request fields still at their default values are sent too, so the backend
                    // receives every field of the request model.
                    encodeDefaults = true
                },
            )
        }

        install(HttpTimeout) {
            // A single request may take up to 60 seconds in total, and the connection itself must
            // open within 15 seconds.
            requestTimeoutMillis = 60_000
            connectTimeoutMillis = 15_000
            socketTimeoutMillis = 60_000
        }
    }

    /**
     * This is a getter rather than a stored value, so each request reads the current
     * BackendConnection.baseUrl unless an override was given.
     */
    private val baseUrl: String
        get() = baseUrlOverride ?: BackendConnection.baseUrl

    // Attaches the app token when one is known, and on Android the device id.
    private fun HttpRequestBuilder.withAppToken() {
        BackendConnection.token?.let { header("X-Jathagam-Token", it) }
        if (AppPlatform.isAndroid) {
            header("X-Jathagam-Device", LicenseManager.hardwareId)
        }
    }

    // A request the server answered with an error; it is not retried.
    private class BackendRefused(message: String) : Exception(message)

    // Waits up to 30 seconds for the backend; returns an error if it did not become ready.
    private suspend fun backendNotReady(): Exception? {
        /**
         * A timeout yields null, which counts as not ready, the same as the ready value completing
         * with false. Once ready has completed, later attempts pass through without waiting.
         */
        val ready = withTimeoutOrNull(30_000L) { BackendConnection.ready.await() } ?: false
        if (ready) return null
        return Exception(
            "கணிப்பு இயந்திரம் தொடங்கவில்லை. மென்பொருளை மூடி மீண்டும் திறக்கவும்; " +
                "ஆன்டிவைரஸ் தடுக்கிறதா என சரிபார்க்கவும். " +
                "(The calculation engine did not start. Close and reopen the app, " +
                "and check your antivirus.)",
        )
    }

    suspend fun generateHoroscope(request: HoroscopeRequest): Result<HoroscopeResponse> {
        var attempt = 1
        var lastError: Throwable? = null

        // There are at most two POSTs. For example, a refused connection on attempt 1 on desktop
        // waits 2500 ms, and if attempt 2 also fails, that second exception is returned.
        while (attempt <= 2) {
            // The readiness check runs again before each attempt. If it fails, that error is
            // returned and any earlier request error is dropped.
            backendNotReady()?.let { return Result.failure(it) }
            // Network errors, timeouts, decode errors and BackendRefused are all caught here and
            // turned into a failed Result.
            val result = runCatching {
                val response = client.post("$baseUrl/api/generate") {
                    contentType(ContentType.Application.Json)
                    withAppToken()
                    setBody(request)
                }
                if (response.status.isSuccess()) {
                    response.body<HoroscopeResponse>()
                } else {
                    throw BackendRefused(errorText(response, "கணிப்பில் பிழை ஏற்பட்டது"))
                }
            }
            if (result.isSuccess) return result

            lastError = result.exceptionOrNull()
            // Only connection failures are retried, after a short pause.
            if (lastError is BackendRefused) break

            // The pause is 800 ms on Android and 2500 ms elsewhere.
            delay(if (AppPlatform.isAndroid) 800 else 2_500)
            attempt += 1
        }

        return Result.failure(lastError ?: Exception("இணைப்பு பிழை ஏற்பட்டது."))
    }

    /**
     * Works like generateHoroscope but posts to the PDF endpoint and returns the raw response
     * bytes.
     */
    suspend fun exportPdf(request: HoroscopeRequest): Result<ByteArray> {
        var attempt = 1
        var lastError: Throwable? = null

        while (attempt <= 2) {
            backendNotReady()?.let { return Result.failure(it) }
            val result = runCatching {
                val response = client.post("$baseUrl/api/export-pdf") {
                    contentType(ContentType.Application.Json)
                    withAppToken()
                    setBody(request)
                }
                if (response.status.isSuccess()) {
                    // The body is read as bytes without any JSON decoding, so the content
                    // negotiation settings do not affect it.
                    response.body<ByteArray>()
                } else {
                    throw BackendRefused(errorText(response, "PDF உருவாக்கத்தில் பிழை"))
                }
            }
            if (result.isSuccess) return result

            lastError = result.exceptionOrNull()
            if (lastError is BackendRefused) break

            delay(if (AppPlatform.isAndroid) 800 else 2_500)
            attempt += 1
        }

        return Result.failure(lastError ?: Exception("PDF உருவாக்குவதில் பிழை ஏற்பட்டது."))
    }

    /**
     * Has the same retry rules as exportPdf but takes a MatchRequest and posts it to the match PDF
     * endpoint.
     */
    suspend fun exportMatchPdf(request: MatchRequest): Result<ByteArray> {
        var attempt = 1
        var lastError: Throwable? = null

        while (attempt <= 2) {
            backendNotReady()?.let { return Result.failure(it) }
            val result = runCatching {
                val response = client.post("$baseUrl/api/export-match-pdf") {
                    contentType(ContentType.Application.Json)
                    withAppToken()
                    setBody(request)
                }
                if (response.status.isSuccess()) {
                    response.body<ByteArray>()
                } else {
                    throw BackendRefused(errorText(response, "PDF உருவாக்கத்தில் பிழை"))
                }
            }
            if (result.isSuccess) return result

            lastError = result.exceptionOrNull()
            if (lastError is BackendRefused) break

            delay(if (AppPlatform.isAndroid) 800 else 2_500)
            attempt += 1
        }

        return Result.failure(lastError ?: Exception("PDF உருவாக்குவதில் பிழை ஏற்பட்டது."))
    }

    /**
     * Has the same retry rules as generateHoroscope and decodes a MatchResponse.
     */
    suspend fun matchHoroscope(request: MatchRequest): Result<MatchResponse> {
        var attempt = 1
        var lastError: Throwable? = null

        while (attempt <= 2) {
            backendNotReady()?.let { return Result.failure(it) }
            val result = runCatching {
                val response = client.post("$baseUrl/api/match") {
                    contentType(ContentType.Application.Json)
                    withAppToken()
                    setBody(request)
                }
                if (response.status.isSuccess()) {
                    response.body<MatchResponse>()
                } else {
                    throw BackendRefused(errorText(response, "பொருத்தம் கணிப்பில் பிழை"))
                }
            }
            if (result.isSuccess) return result

            lastError = result.exceptionOrNull()
            if (lastError is BackendRefused) break

            delay(if (AppPlatform.isAndroid) 800 else 2_500)
            attempt += 1
        }

        return Result.failure(lastError ?: Exception("பொருத்தம் கணிப்பில் பிழை ஏற்பட்டது."))
    }

    // Uses the string "error" or "detail" field of a JSON body; otherwise the
    // fallback text with the HTTP status.
    private suspend fun errorText(response: HttpResponse, fallback: String): String {
        // A body that is not JSON makes parsing throw. getOrNull then gives null, so the fallback
        // text is used.
        val detail = runCatching {
            val element = Json.parseToJsonElement(response.bodyAsText())
            val obj = element as? JsonObject
            // "error" is checked before "detail". A key whose value is a number, an object or null
            // is skipped. For example, {"error":42,"detail":"bad date"} yields "bad date".
            listOf("error", "detail").firstNotNullOfOrNull { key ->
                (obj?.get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content
            }
        }.getOrNull()

        // With a blank or missing detail and status 500, the result is the fallback text followed
        // by ": HTTP 500".
        return if (detail.isNullOrBlank()) "$fallback: HTTP ${response.status.value}" else detail
    }
}

/*
 * Tests how HoroscopeRepository, calculateHoroscope and LicenseManager handle server replies.
 * FakeServer is an in-process HTTP server on a free loopback port, and each test supplies its
 * reply function. BackendConnection's url, token and ready signal are shared globals: setUp saves
 * them, installs a known token and an already-completed ready signal, and tearDown restores them.
 * The tests cover refusal messages without retries, a backend that never started, a stale reply
 * that arrives after a newer one, and the licence handshake and sign-in.
 */
import androidx.compose.runtime.mutableStateOf
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import licensing.LicenseManager
import localization.AppLanguage
import localization.HoroscopeLanguage
import localization.getAppStrings
import model.HoroscopeRequest
import model.HoroscopeResponse
import model.WorldwideCities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import repository.BackendConnection
import repository.HoroscopeRepository

/** A local HTTP server answering every path through [reply] (path, body) -> (status, body). */
private class FakeServer(private val reply: (String, String) -> Pair<Int, String>) : AutoCloseable {
    /**
     * Counts every request, so tests can prove that a call was not retried or never sent.
     */
    val hits = AtomicInteger()
    /**
     * Volatile because the handler runs on pool threads while the test thread reads the value.
     */
    @Volatile var lastToken: String? = null
    /**
     * Port 0 lets the system choose a free port, which url reads back after binding.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A cached pool lets a new request be served while an earlier handler is still blocked, as
        // the stale-reply test needs.
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            hits.incrementAndGet()
            lastToken = ex.requestHeaders.getFirst("X-Jathagam-Token")
            // The handler passes the path and the request body text to reply and sends back
            // whatever status and body it returns.
            val (status, text) = reply(ex.requestURI.path, ex.requestBody.readBytes().decodeToString())
            val bytes = text.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // -1 tells HttpExchange that there is no response body; otherwise the exact byte
            // length is sent.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
    /**
     * Stops at once without waiting for open exchanges.
     */
    override fun close() = server.stop(0)
}

class NetworkRulesTest {
    /**
     * Holds the values of the shared connection so tearDown can restore them for other test
     * classes.
     */
    private lateinit var savedUrl: String
    private var savedToken: String? = null
    private lateinit var savedReady: Deferred<Boolean>

    @Before
    fun setUp() {
        TestSupport.freshStorage()
        savedUrl = BackendConnection.baseUrl
        savedToken = BackendConnection.token
        savedReady = BackendConnection.ready
        BackendConnection.token = "test-token"
        // An already-completed true signal lets requests go out without waiting for a backend to
        // start.
        BackendConnection.ready = CompletableDeferred(true)
    }

    @After
    fun tearDown() {
        BackendConnection.baseUrl = savedUrl
        BackendConnection.token = savedToken
        BackendConnection.ready = savedReady
    }

    /**
     * Makes one request and returns its failure message. The !! makes the test fail if the request
     * succeeded.
     */
    private fun failureOf(server: FakeServer): String =
        runBlocking { HoroscopeRepository(server.url).generateHoroscope(HoroscopeRequest(name = "x")) }
            .exceptionOrNull()!!.message!!

    @Test
    fun refusalGivesServerTextOrStatusAndIsNotRetried() {
        // The lambda reads these variables on every request, so each assignment below changes the
        // next reply.
        var status = 400
        var body = ""
        FakeServer { _, _ -> status to body }.use { server ->
            body = """{"detail": "d", "error": "bad date"}"""
            assertEquals("bad date", failureOf(server))
            assertEquals("test-token", server.lastToken)
            // A non-string error falls back to detail.
            body = """{"error": 5, "detail": "missing field"}"""
            assertEquals("missing field", failureOf(server))
            status = 500
            body = "<html>oops</html>"
            // A body that is not JSON, or an empty error, gives a fixed Tamil message ending in
            // the HTTP status.
            assertEquals("கணிப்பில் பிழை ஏற்பட்டது: HTTP 500", failureOf(server))
            body = """{"error": ""}"""
            assertEquals("கணிப்பில் பிழை ஏற்பட்டது: HTTP 500", failureOf(server))
            // Four calls made four hits, so not even a 500 was retried.
            assertEquals(4, server.hits.get())
        }
    }

    @Test
    fun backendThatNeverStartedFailsAtOnceWithItsMessage() {
        // A ready signal completed with false means the engine never started.
        BackendConnection.ready = CompletableDeferred(false)
        FakeServer { _, _ -> 200 to "{}" }.use { server ->
            assertTrue(failureOf(server).contains("The calculation engine did not start"))
            // The failure comes before any request, so the server is never hit.
            assertEquals(0, server.hits.get())
        }
    }

    @Test
    fun staleReplyDoesNotReplaceNewerResult() {
        // firstArrived shows that the First request reached the server, and releaseFirst holds
        // back its reply until the test lets it go.
        val firstArrived = CountDownLatch(1)
        val releaseFirst = CountDownLatch(1)
        FakeServer { _, body ->
            val name = Json.parseToJsonElement(body).jsonObject["name"]!!.jsonPrimitive.content
            // Only the First request blocks, for up to 20 seconds, so Second's reply can come back
            // earlier.
            if (name == "First") {
                firstArrived.countDown()
                releaseFirst.await(20, TimeUnit.SECONDS)
            }
            200 to """{"name": "$name"}"""
        }.use { server ->
            val job = Job()
            val scope = CoroutineScope(Dispatchers.IO + job)
            val repository = HoroscopeRepository(server.url)
            val name = mutableStateOf("First")
            val data = mutableStateOf<HoroscopeResponse?>(null)
            val error = mutableStateOf<String?>(null)
            // Counts calculations. A reply is compared with this counter, so only the newest
            // request may set the result.
            val seq = mutableStateOf(0)
            val loading = mutableStateOf(false)
            val showResult = mutableStateOf(false)
            fun calculate() = calculateHoroscope(
                name, mutableStateOf("05081990"), mutableStateOf("0230"), mutableStateOf("PM"),
                mutableStateOf("ஆண்"), mutableStateOf(WorldwideCities.default), HoroscopeLanguage.ENGLISH,
                scope, getAppStrings(AppLanguage.ENGLISH), repository, data, error, seq, loading,
                mutableStateOf("old status"), showResult,
            )
            calculate()
            assertTrue(firstArrived.await(20, TimeUnit.SECONDS))
            // The second calculation starts while the first is still held at the server.
            name.value = "Second"
            calculate()
            val deadline = System.currentTimeMillis() + 20_000
            // Waits until Second's result is set, then releases First so its reply arrives last.
            while (data.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
            releaseFirst.countDown()
            // Waits for both requests to finish, with a time limit so a stuck request cannot hang
            // the run.
            runBlocking { withTimeout(20_000) { job.children.toList().joinAll() } }
            // The data still reads Second after First's late reply, and seq is 2, so the stale
            // reply was discarded and the loading and error state are settled.
            assertEquals("Second", data.value?.name)
            assertEquals(2, seq.value)
            assertFalse(loading.value)
            assertNull(error.value)
            assertTrue(showResult.value)
            assertEquals(2, server.hits.get())
        }
    }

    @Test
    fun licenceHandshakeReportsServerReplyRefusalAndOffline() {
        org.junit.Assume.assumeTrue(System.getenv("JATHAGAM_LICENSE_URL").isNullOrBlank())
        // The unknown field "extra" must be tolerated when the reply is parsed.
        var reply = 200 to """{"status": "ACTIVE", "days_left": 200, "extra": 1}"""
        FakeServer { path, _ -> if (path == "/api/license/handshake") reply else 404 to "" }.use { server ->
            BackendConnection.baseUrl = server.url + "/"
            val ok = runBlocking { LicenseManager.checkLicenseNow() }
            assertEquals("ACTIVE", ok.status)
            assertEquals(200, ok.days_left)
            // A 403 gives LOCKED, with the server's error text inside the lock message.
            reply = 403 to """{"error": "licence revoked"}"""
            val refused = runBlocking { LicenseManager.checkLicenseNow() }
            assertEquals("LOCKED", refused.status)
            assertTrue(refused.lock_message.contains("licence revoked"))
        }
        // Binds a free port, closes it and points at it, so the connection is refused and the
        // handshake must report OFFLINE.
        BackendConnection.baseUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        val offline = runBlocking { LicenseManager.checkLicenseNow() }
        assertEquals("LOCKED", offline.status)
        assertEquals("OFFLINE", offline.lock_reason)
        assertTrue(offline.lock_message.contains("Cannot reach the licence server"))
    }

    @Test
    fun signInRefusalCarriesServerText() {
        org.junit.Assume.assumeTrue(System.getenv("JATHAGAM_LICENSE_URL").isNullOrBlank())
        FakeServer { path, _ -> if (path == "/api/auth/login") 401 to """{"error": "wrong password"}""" else 404 to "" }
            .use { server ->
                BackendConnection.baseUrl = server.url
                // A 401 becomes a failed Result whose message is exactly the server's error text.
                val result = runBlocking { LicenseManager.loginUser("9840012345", "nope") }
                assertTrue(result.isFailure)
                assertEquals("wrong password", result.exceptionOrNull()?.message)
            }
    }
}

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import platform.AppPlatform
import repository.BackendConnection

/**
 * Every test keeps its files in a fresh temporary folder, never the user's. The backend stand-in
 * (stubs/app.py, found from surefire's working directory stubs/) is started once, as main() does.
 */
object TestSupport {
    fun freshStorage(): File = Files.createTempDirectory("jathagam-test").toFile().also {
        AppPlatform.storageDir = it
        AppPlatform.pdfExportDir = File(it, "pdf")
    }

    private val backendReady: Boolean by lazy {
        startBackendIfNeeded()
        runBlocking { BackendConnection.ready.await() }
    }

    fun startBackend() = check(backendReady) { "the backend stand-in did not start" }
}

import androidx.compose.ui.window.application
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.security.SecureRandom
import kotlinx.coroutines.CompletableDeferred
import licensing.LicenseManager
import platform.AppPlatform
import repository.BackendConnection

// Backend process started by this GUI, killed on exit
@Volatile private var backendProcess: Process? = null

// Localhost backend is gated by a per-run random token.
private val backendToken: String = ByteArray(24)
    .also { SecureRandom().nextBytes(it) }
    .joinToString("") { "%02x".format(it) }

// Free loopback port picked from the OS; handed to the backend via the
// JATHAGAM_PORT env var and to this JVM via BackendConnection.baseUrl.
private val backendPort: Int = try {
    // Port 0 asks the OS for a free port; the socket is closed on return so the backend can bind
    // the same port.
    ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
} catch (e: Exception) {
    5000 // hard fallback if the OS won't hand out an ephemeral port
}

/**
 * Set by stopBackend(), so the watcher does NOT respawn a backend that was
 * just killed during a normal exit.
 */
@Volatile private var shuttingDown = false

/** Quick liveness probe of the backend on our port; true only on HTTP 200. */
fun isBackendRunning(): Boolean {
    try {
        // Every request must carry the per-run token header.
        val url = URI("http://127.0.0.1:$backendPort/api/ping").toURL()
        val conn = url.openConnection() as HttpURLConnection
        // A short connect timeout keeps each probe cheap, since startup polls every 150ms.
        conn.connectTimeout = 300
        conn.readTimeout = 2000
        conn.requestMethod = "GET"
        conn.setRequestProperty("X-Jathagam-Token", backendToken)
        return conn.responseCode == 200
    } catch (e: Exception) {
        return false // not up yet / not reachable
    }
}

/** Hand the token, port and this GUI's PID to the backend subprocess. */
private fun passConnection(pb: ProcessBuilder) {
    pb.environment()["JATHAGAM_BACKEND_TOKEN"] = backendToken
    pb.environment()["JATHAGAM_PORT"] = backendPort.toString()
    // Passes the parent PID so the backend can identify this GUI.
    pb.environment()["JATHAGAM_PARENT_PID"] =
        ProcessHandle.current().pid().toString()
}

fun startBackendIfNeeded() {
    // Tell BackendConnection where/how to reach THIS backend before it's used.
    BackendConnection.baseUrl = "http://127.0.0.1:$backendPort"
    // URL and token are set before the watcher thread starts, so they are in place before any
    // ready signal completes.
    BackendConnection.token = backendToken
    // Completed once the backend launch has succeeded or failed.
    val ready = CompletableDeferred<Boolean>()
    BackendConnection.ready = ready
    Thread({
        val launched = launchBackend()
        ready.complete(launched)
        // Crash watchdog: every 2s check the backend process and respawn it if it
        // died, at most 5 times. If no process was started, the watchdog stops.
        var restarts = 0
        // After 5 respawns the watchdog stops, even if the backend dies again.
        while (!shuttingDown && restarts < 5) {
            Thread.sleep(2_000)
            // With no process started there is nothing to watch.
            val p = backendProcess ?: break
            if (!p.isAlive && !shuttingDown) {
                restarts += 1
                val again = CompletableDeferred<Boolean>()
                // A fresh deferred is published before relaunching, so later waiters see the
                // respawn result rather than the old one.
                BackendConnection.ready = again
                // Blocks this thread for up to 60s while the new backend starts.
                again.complete(launchBackend())
            }
        }
    }, "backend-watch").apply { isDaemon = true }.start()
}

fun stopBackend() {
    shuttingDown = true // keep the watchdog from respawning through shutdown
    backendProcess?.destroyForcibly()
}

/**
 * Launch the bundled astro_backend.exe, or — when none is found —
 * `python app.py`. Blocks until the backend answers /api/ping or the child
 * process dies, up to 60s.
 */
private fun launchBackend(): Boolean {
    val appDir = File(System.getProperty("user.dir", "."))
    val jarDir: File? = try {
        File(AppLocator::class.java.protectionDomain.codeSource.location.toURI()).parentFile
    } catch (e: Exception) {
        null
    }
    // Also look for the backend under %LOCALAPPDATA%\TamilHoroscopeApp.
    val localAppData = System.getenv("LOCALAPPDATA").orEmpty()
    val localAppDir = if (localAppData.isNotBlank()) File(localAppData, "TamilHoroscopeApp") else null

    // 1. Bundled executable: beside the run directory, beside the jar, one level
    //    above the jar, in the local app data folder, under app/, or one level
    //    above the run directory.
    val exeCandidates: List<File> = listOfNotNull(
        File(appDir, "astro_backend.exe"),
        jarDir?.let { File(it, "astro_backend.exe") },
        jarDir?.parentFile?.let { File(it, "astro_backend.exe") },
        localAppDir?.let { File(it, "astro_backend.exe") },
        File(appDir, "app/astro_backend.exe"),
        File(appDir.parentFile ?: appDir, "astro_backend.exe"),
    )
    // Candidate order sets priority; the first existing file wins.
    val exeBackend = exeCandidates.firstOrNull { it.exists() }
    try {
        if (exeBackend != null) {
            val pb = ProcessBuilder(exeBackend.absolutePath)
            passConnection(pb)
            // Run in the executable's folder so its relative paths resolve beside it.
            pb.directory(exeBackend.parentFile)
            pb.redirectErrorStream(true)
            // Output is discarded, so an unread pipe never stalls the child.
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD)
            backendProcess = pb.start()
        } else {
            // 2. Run the Python backend from source: look for app.py beside the jar,
            // then in the run directory and up to three of its parents.
            val codeCandidates: List<File> = listOfNotNull(
                jarDir?.let { File(it, "app.py") },
            )
            // The run directory plus up to three parents; fewer near the filesystem root.
            val walkCandidates: List<File> = generateSequence(appDir.absoluteFile) { it.parentFile }
                .take(4)
                .map { File(it, "app.py") }
                .toList()
            val script = (codeCandidates + walkCandidates).firstOrNull { it.exists() }
            if (script != null) {
                // "python" is resolved from PATH.
                val pb = ProcessBuilder("python", script.absolutePath)
                passConnection(pb)
                pb.directory(script.parentFile)
                pb.redirectErrorStream(true)
                // The backend's output is discarded rather than piped to this GUI.
                pb.redirectOutput(ProcessBuilder.Redirect.DISCARD)
                backendProcess = pb.start()
            }
        }

        // No backend found: report failure, and the watchdog then exits.
        val p = backendProcess ?: return false
        // A window closed while this process started has already run stopBackend: stop it too.
        if (shuttingDown) { p.destroyForcibly(); return false }

        // Wait up to 60s for the backend to answer its port; give up early
        // if the child process dies.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // Ping is checked before liveness, so a backend that answered counts as launched.
            if (isBackendRunning()) return true
            if (!p.isAlive) return false
            Thread.sleep(150)
        }
        // On timeout the process is left running and stays watched.
        return false
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/** Register the desktop implementations of [AppPlatform]. */
fun initDesktopPlatform() {
    AppPlatform.isAndroid = false
    AppPlatform.openUrl = { url ->
        try {
            java.awt.Desktop.getDesktop().browse(java.net.URI(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    AppPlatform.copyToClipboard = { text ->
        try {
            val selection = java.awt.datatransfer.StringSelection(text)
            java.awt.Toolkit.getDefaultToolkit().systemClipboard.setContents(selection, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    AppPlatform.pickImageFile = { onResult ->
        try {
            val dialog = java.awt.FileDialog(null as java.awt.Frame?, "படம் தேர்ந்தெடுக்கவும்", java.awt.FileDialog.LOAD)
            dialog.setFilenameFilter { _, name ->
                name.endsWith(".png", ignoreCase = true) || name.endsWith(".jpg", ignoreCase = true) || name.endsWith(".jpeg", ignoreCase = true)
            }
            // Blocks until the dialog closes.
            dialog.isVisible = true
            val directory = dialog.directory
            val file = dialog.file
            // Both are null on cancel, and onResult is not called.
            if (directory != null && file != null) {
                onResult(File(directory, file).absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Open a file in the OS default app, or open its folder (the file itself if
    // it is a directory) in the OS file manager.
    AppPlatform.openFile = { file ->
        try {
            if (java.awt.Desktop.isDesktopSupported()) java.awt.Desktop.getDesktop().open(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    AppPlatform.openFolder = { file ->
        try {
            // parentFile is null for a bare relative name; then nothing opens.
            val dir = if (file.isDirectory) file else file.parentFile
            if (dir != null && java.awt.Desktop.isDesktopSupported()) {
                java.awt.Desktop.getDesktop().open(dir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun main() {
    // Platform hooks are registered before any UI can use them.
    initDesktopPlatform()
    // Compute the hardware id on a background thread; failures are ignored.
    Thread({ runCatching { LicenseManager.hardwareId } }, "hardware-id")
        .apply { isDaemon = true }.start()
    // Returns immediately; the launch runs on the watcher thread.
    startBackendIfNeeded()
    // The full window (undecorated, with the app's own title bar) lives in MainWindow;
    // closing it stops the backend first, so the child process does not outlive the GUI.
    application(content = MainWindow.content)
}

package platform

import java.io.File

/**
 * Platform hooks stay null until platform initialisation assigns them, so callers must handle each
 * one being absent.
 */
object AppPlatform {
    /** True when running on Android */
    var isAndroid: Boolean = false

    /** Application version string */
    var appVersion: String? = null

    /** Internal storage directory — set by platform initialisation */
    @JvmField
    var storageDir: File? = null

    /** Public PDF export directory */
    @JvmField
    var pdfExportDir: File? = null

    /** Supplies a unique device identifier */
    var deviceIdProvider: (() -> String)? = null

    /** Open a URL */
    var openUrl: ((String) -> Unit)? = null

    /** Copy text to the system clipboard */
    var copyToClipboard: ((String) -> Unit)? = null

    /** Pick an image file — the chosen result is delivered via the callback */
    var pickImageFile: (((String) -> Unit) -> Unit)? = null

    /** Open a file using the OS default app */
    var openFile: ((File) -> Unit)? = null

    /** Open a folder in the OS file manager */
    var openFolder: ((File) -> Unit)? = null

    /** Share a file */
    var shareFile: ((File) -> Unit)? = null

    /** Handle back press at platform level. Return true if the back was consumed. */
    var onBackPressed: (() -> Boolean)? = null

    /** Install an APK file */
    var installApk: ((File) -> Unit)? = null

    /** Resolve the storage directory, falling back to LOCALAPPDATA (or the user home) plus a subfolder */
    fun getStorageDir(fallbackSubdir: String = "JathagamStudio"): File {
        // An assigned storageDir wins; otherwise LOCALAPPDATA is tried, then user.home.
        val dir = storageDir ?: File(
            System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"),
            fallbackSubdir
        )
        // The mkdirs result is not checked, so the path is returned even if creation failed.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Resolve the PDF export directory; defaults to Downloads, then Desktop, then the storage directory */
    fun getPdfExportDir(): File {
        if (pdfExportDir != null) {
            // Only a configured directory is created on demand; Downloads and Desktop are used
            // only if they already exist.
            return pdfExportDir!!.also { if (!it.exists()) it.mkdirs() }
        }
        // Without user.home, lookups resolve against the working directory.
        val userHome = System.getProperty("user.home") ?: "."
        val downloads = File(userHome, "Downloads")
        if (downloads.exists() && downloads.isDirectory) return downloads
        val desktop = File(userHome, "Desktop")
        if (desktop.exists() && desktop.isDirectory) return desktop
        return getStorageDir("JathagamStudio")
    }
}

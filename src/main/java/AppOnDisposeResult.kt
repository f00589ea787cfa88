/*
 * Clears the platform back-press handler when its disposable effect is disposed.
 */
import androidx.compose.runtime.DisposableEffectResult

import platform.AppPlatform

class AppOnDisposeResult : DisposableEffectResult {
    override fun dispose() {
        AppPlatform.onBackPressed = null
    }
}

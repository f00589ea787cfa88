/*
 * Builds the app's single desktop window as a composable that receives the application scope.
 * Because undecorated = true hides the system title bar, App receives the minimize,
 * maximize-toggle, exit and drag callbacks in its place. Both the close request and the in-app
 * exit call stopBackend before exitApplication.
 */
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.rememberWindowState

import components.WindowDragHandler

object MainWindow {
    internal val content: @Composable (ApplicationScope) -> Unit =
        @Composable { applicationScope: ApplicationScope ->
            val windowState = rememberWindowState(width = 1380.dp, height = 900.dp)
            val icon = painterResource("app_icon.png")
            // Keyed on applicationScope, so the same lambda is reused across recompositions.
            val onExit = remember(applicationScope) {
                {
                    stopBackend()
                    applicationScope.exitApplication()
                }
            }

            Window(
                onCloseRequest = onExit,
                state = windowState,
                title = "✨ தமிழ் ஜாதகம் கணிக்கும் மென்பொருள் | Tamil Horoscope Studio ✨",
                icon = icon,
                undecorated = true
            ) {
                // Re-read on every recomposition, so the flag follows onMaximize and system
                // placement changes.
                val isMaximized = windowState.placement == WindowPlacement.Maximized
                val onMinimize = remember(windowState) { { windowState.isMinimized = true } }
                val onMaximize = remember(windowState) {
                    {
                        // Maximized becomes Floating, and any other placement, including
                        // Fullscreen, becomes Maximized.
                        windowState.placement =
                            if (windowState.placement == WindowPlacement.Maximized) {
                                WindowPlacement.Floating
                            } else {
                                WindowPlacement.Maximized
                            }
                    }
                }
                val onExitApp = remember(applicationScope) {
                    {
                        stopBackend()
                        applicationScope.exitApplication()
                    }
                }
                // Moves the undecorated window by the dragged offset
                val dragHandler = WindowDragHandler { dx, dy ->
                    window.setLocation(window.x + dx.toInt(), window.y + dy.toInt())
                }
                App(
                    onMinimize = onMinimize,
                    onMaximize = onMaximize,
                    isMaximized = isMaximized,
                    onExit = onExitApp,
                    dragHandler = dragHandler
                )
            }
        }
}

package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * DragArea receives the caller's modifier and the content to render inside it.
 */
interface WindowDragHandler { @Composable fun DragArea(modifier: Modifier, content: @Composable () -> Unit) }

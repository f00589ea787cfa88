package components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import java.awt.MouseInfo
import java.awt.Point

/**
 * DragArea receives the caller's modifier and the content to render inside it.
 */
interface WindowDragHandler { @Composable fun DragArea(modifier: Modifier, content: @Composable () -> Unit) }

/**
 * A DragArea that reports each drag step to onDrag. The steps are measured on the screen, not in
 * the area, so moving the window under the pointer does not feed back into the next step.
 */
fun WindowDragHandler(onDrag: (dx: Float, dy: Float) -> Unit): WindowDragHandler = object : WindowDragHandler {
    @Composable
    override fun DragArea(modifier: Modifier, content: @Composable () -> Unit) {
        Box(modifier.pointerInput(Unit) {
            var last: Point? = null
            detectDragGestures(onDragStart = { last = MouseInfo.getPointerInfo()?.location }) { _, _ ->
                val now = MouseInfo.getPointerInfo()?.location ?: return@detectDragGestures
                last?.let { onDrag((now.x - it.x).toFloat(), (now.y - it.y).toFloat()) }
                last = now
            }
        }) { content() }
    }
}

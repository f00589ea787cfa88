/*
 * Lays out the rasi chart on a 4×4 grid of integer pixel lines inside a square. The last child is
 * measured at exactly the middle 2×2 block. Each other child is measured at exactly one outer
 * cell, taken from OUTER_CELLS by index. Placement walks OUTER_CELLS again, so each card lands at
 * its own cell's top-left corner.
 */
package components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class RasiChartMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // The layout is square, sized by the smaller bounded side.
        val totalSize = when {
            constraints.hasBoundedWidth && constraints.hasBoundedHeight ->
                minOf(constraints.maxWidth, constraints.maxHeight)
            constraints.hasBoundedWidth -> constraints.maxWidth
            else -> constraints.maxHeight
        }

        // Integer grid lines: 402 px gives 0,100,201,301,402, so cells differ by a pixel but tile
        // exactly.
        val colPx = IntArray(5) { totalSize * it / 4 }
        val rowPx = IntArray(5) { totalSize * it / 4 }

        // The last child is the centre title. With no children both lists are empty and nothing is
        // placed; with fewer than twelve cards the remaining cells stay empty.
        val centerMeasurable = measurables.lastOrNull()
        val cardMeasurables = measurables.dropLast(1)

        val centerPlaceable = centerMeasurable?.measure(
            Constraints.fixed(colPx[3] - colPx[1], rowPx[3] - rowPx[1])
        )

        // Cards map to OUTER_CELLS by index, so more cards than entries throws.
        val cardPlaceables = cardMeasurables.mapIndexed { index, measurable ->
            val coord = OUTER_CELLS[index]
            val w = colPx[coord.col + 1] - colPx[coord.col]
            val h = rowPx[coord.row + 1] - rowPx[coord.row]
            measurable.measure(Constraints.fixed(w, h))
        }

        return layout(totalSize, totalSize) {
            OUTER_CELLS.forEachIndexed { index, coord ->
                cardPlaceables.getOrNull(index)?.place(
                    colPx[coord.col], rowPx[coord.row]
                )
            }
            if (centerPlaceable != null) {
                centerPlaceable.place(colPx[1], rowPx[1])
            }
        }
    }
}

/*
 * Draws a square South-Indian rasi chart with twelve bordered edge cells and a title box in the
 * middle. Each edge cell shows its rasi's short name and the planets it holds. The cells are
 * emitted in OUTER_CELLS order and the title box comes last. RasiChartMeasurePolicy relies on that
 * order: it treats the last child as the centre and matches the others to OUTER_CELLS by index.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.TAMIL_RASIS
import theme.AppTheme

/**
 * South-Indian chart: rasis run clockwise from Pisces in the top-left corner. Entry i is rasi i.
 */
internal val OUTER_CELLS: List<CellCoord> = listOf(
    CellCoord(0, 1, 0), CellCoord(1, 2, 0), CellCoord(2, 3, 0), CellCoord(3, 3, 1),
    CellCoord(4, 3, 2), CellCoord(5, 3, 3), CellCoord(6, 2, 3), CellCoord(7, 1, 3),
    CellCoord(8, 0, 3), CellCoord(9, 0, 2), CellCoord(10, 0, 1), CellCoord(11, 0, 0),
)

/**
 * chart[rasiIdx] holds the planet names in that rasi; a shorter chart leaves the missing cells
 * empty.
 */
@Composable
fun RasiChart(chart: List<List<String>>, title: String, theme: AppTheme, modifier: Modifier = Modifier) {
    // Width is capped at 360 dp and aspectRatio(1f) asks for a square, which the measure policy
    // then fills from the smaller bounded side.
    Layout(
        content = {
            OUTER_CELLS.forEach { cell ->
                Column(
                    Modifier.background(theme.chartCellBg).border(0.5.dp, theme.chartBorder).padding(3.dp)
                ) {
                    // "0. மேஷம் (Aries)" -> "மேஷம்"
                    Text(
                        TAMIL_RASIS[cell.rasiIdx].substringAfter(". ").substringBefore(" ("),
                        color = theme.textMuted, fontSize = 9.sp
                    )
                    // A missing entry becomes an empty list, so the cell shows blank text. Several
                    // planets are joined with single spaces, e.g. ["Su", "Me"] shows "Su Me".
                    Text(
                        chart.getOrNull(cell.rasiIdx).orEmpty().joinToString(" "),
                        color = theme.textDark, fontSize = 11.sp, fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Box(
                Modifier.background(theme.chartCellBg).border(0.5.dp, theme.chartBorder).padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The enclosing box must stay the last child, because the measure policy sizes and
                // places the last measurable as the 2×2 centre.
                Text(
                    title, color = theme.chartBorder, fontSize = 13.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                )
            }
        },
        modifier = modifier.widthIn(max = 360.dp).aspectRatio(1f).border(1.5.dp, theme.chartBorder),
        measurePolicy = RasiChartMeasurePolicy()
    )
}

package components

/**
 * col and row pick cells 0..3 of RasiChartMeasurePolicy's 4x4 grid.
 */
internal data class CellCoord(val rasiIdx: Int, val col: Int, val row: Int)

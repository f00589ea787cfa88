/*
 * Renders a table of house (bhava) data from a HoroscopeResponse as a Compose column: a maroon
 * header row with six Tamil column titles, then one body row for each entry of data.bhavasData, in
 * list order. Header and body cells use the same six Row weights, 0.6, 1.8, 1.8, 1.2, 1.5 and 2.5,
 * so each column keeps one width down the whole table. Body rows alternate between two backgrounds
 * by index, and an empty occupants value is shown as a dash.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.HoroscopeResponse
import theme.RoyalMaroon
import theme.TextDark

/**
 * Only the outer Column uses tableMod, so the caller decides the table's size, scrolling and outer
 * spacing, while every inner row fills that width. An empty bhavasData list produces the header
 * row alone.
 */
@Composable
fun BhavasTableContent(data: HoroscopeResponse, tableMod: Modifier) {
    // Rows stack from the top in list order. This Column adds no scrolling of its own, so a long
    // list depends on tableMod or the enclosing container.
    Column(
        modifier = tableMod,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Table header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    RoyalMaroon,
                    RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
                )
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each header weight must equal the weight of the matching body cell, or the columns
            // drift apart. The six weights sum to 9.4, so this column gets 0.6 / 9.4, about 6.4%
            // of the row width, and the last gets 2.5 / 9.4, about 27%.
            Text(
                text = "எண்",
                modifier = Modifier.weight(0.6f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // This cell has no textAlign, so the title sits at the start of the cell, like the
            // b.name text under it. Both cells use weight 1.8.
            Text(
                text = "பாவகம்",
                modifier = Modifier.weight(1.8f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Weight 1.8 matches the body cell that combines rasiTamil and lord as "rasi (lord)".
            Text(
                text = "ராசி (அதிபதி)",
                modifier = Modifier.weight(1.8f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Weight 1.2 matches the midDeg cell, which prints that string exactly as supplied.
            Text(
                text = "மத்திய பாகை",
                modifier = Modifier.weight(1.2f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Weight 1.5 matches the occupants cell. That cell shows "-" when occupantsStr is
            // empty or only whitespace.
            Text(
                text = "அமைந்த கிரகங்கள்",
                modifier = Modifier.weight(1.5f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // This is the widest column. Long significance text wraps inside it, and the body row
            // then grows taller. The body row centres its shorter cells vertically against that
            // height.
            Text(
                text = "முக்கிய காரகத்துவம்",
                modifier = Modifier.weight(2.5f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Table body rows
        data.bhavasData.forEachIndexed { idx, b ->
            val bg = if (idx % 2 == 0) Color(0xFFFFFDF5) else Color.White
            // The 8.dp horizontal padding equals the header's, so the weighted cells start and end
            // at the same x positions. Vertical padding is only 6.dp here against 8.dp in the
            // header. The background alternates by index: idx 0 is cream 0xFFFFFDF5, idx 1 is
            // white, idx 2 is cream again.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bg)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bhava number
                Text(
                    text = b.num.toString(),
                    modifier = Modifier.weight(0.6f),
                    color = RoyalMaroon,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // Bhava name
                Text(
                    text = b.name,
                    modifier = Modifier.weight(1.8f),
                    color = TextDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Rasi and lord
                Text(
                    text = "${b.rasiTamil} (${b.lord})",
                    modifier = Modifier.weight(1.8f),
                    fontSize = 11.5.sp
                )
                // Mid degree
                Text(
                    text = b.midDeg,
                    modifier = Modifier.weight(1.2f),
                    fontSize = 11.5.sp
                )
                // Occupants
                Text(
                    text = b.occupantsStr.ifBlank { "-" },
                    modifier = Modifier.weight(1.5f),
                    color = RoyalMaroon,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Bold
                )
                // Significance
                Text(
                    text = b.significance,
                    modifier = Modifier.weight(2.5f),
                    color = TextDark,
                    fontSize = 11.5.sp
                )
            }
        }
    }
}

/*
 * Renders a HoroscopeResponse as a table: a maroon header row with six fixed column labels, then
 * one row per entry of navaTharas, in list order. Each data row places tharaName, graha, advice,
 * star1, star2 and star3 in columns weighted like the header's, so the cells line up. The class
 * holds only the response, and it draws when an instance is called as a function inside a
 * composition.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import model.HoroscopeResponse

import theme.RoyalMaroon
import theme.TextDark

internal class NavaTharaChakraTable(
    private val response: HoroscopeResponse
) {

    @Composable
    operator fun invoke(tableMod: Modifier) {
        Column(modifier = tableMod) {
            // Header
            Row(
                modifier = Modifier.fillMaxWidth().background(
                    RoyalMaroon, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
                ).padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The six column weights sum to 7.7, so this column gets 1.2/7.7 of the row, about
                // 16%. Every data row repeats the same weights.
                Text(
                    "தாரை", Modifier.weight(1.2f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    "கிரகம்", Modifier.weight(0.8f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    "செயல் பலன்", Modifier.weight(1.8f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    "1-ம் சுற்று (ஜென்மம்)", Modifier.weight(1.5f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    "2-ம் சுற்று", Modifier.weight(1.2f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    "3-ம் சுற்று", Modifier.weight(1.2f), Color.White, 12.sp, fontWeight = FontWeight.Bold
                )
            }

            // An empty list leaves only the header. Index 0 gets the cream tint, index 1 white,
            // and index 2 cream again.
            response.navaTharas.forEachIndexed { idx, t ->
                val bg = if (idx % 2 == 0) Color(0xFFFFFDF5) else Color.White
                Row(
                    modifier = Modifier.fillMaxWidth().background(bg)
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        t.tharaName, Modifier.weight(1.2f), RoyalMaroon, 12.sp, fontWeight = FontWeight.Bold
                    )
                    // No color is passed here or in the star columns, so these cells use Text's
                    // default color rather than TextDark.
                    Text(t.graha, Modifier.weight(0.8f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        t.advice, Modifier.weight(1.8f), TextDark, 11.5.sp
                    )
                    Text(t.star1, Modifier.weight(1.5f), fontSize = 11.5.sp)
                    Text(t.star2, Modifier.weight(1.2f), fontSize = 11.5.sp)
                    Text(t.star3, Modifier.weight(1.2f), fontSize = 11.5.sp)
                }
            }
        }
    }
}

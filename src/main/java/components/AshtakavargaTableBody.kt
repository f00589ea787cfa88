/*
 * Renders a table of per-sign point totals from a HoroscopeResponse: a gold header row, then one
 * row per entry of ashtakavargaData.rasiPoints. The class is itself a function from Modifier to
 * Unit, so callers invoke it with the modifier that sizes the table. Each data row shows the sign
 * name, its total, a status text and seven per-planet counts looked up by English key. Header and
 * body cells share matching weights so their columns line up.
 */
package components

import androidx.compose.foundation.background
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

import theme.EmeraldGreen
import theme.TempleGold
import theme.TextDark

/**
 * Keeps only the response and reads it on each invocation, so every recomposition shows whatever
 * rasiPoints holds at that moment.
 */
internal class AshtakavargaTableBody(private val response: HoroscopeResponse) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(tableMod: Modifier) {
        // tableMod applies only to this outer Column; the rows build fresh Modifiers that fill the
        // table's width.
        Column(modifier = tableMod) {
            // Header: sign, points, status, then one column per planet (Sun..Saturn)
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(TempleGold, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                    .padding(8.dp)
            ) {
                // The weights 1.5, 1.0, 1.8 and seven times 0.7 sum to 9.2, so this sign column
                // gets 1.5/9.2 of the row width; every body cell repeats its header weight, so
                // changing one weight means changing its counterpart below.
                Text("ராசி", Modifier.weight(1.5f), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text("பரல்கள்", Modifier.weight(1.0f), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("நிலை", Modifier.weight(1.8f), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text("சூ", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("சந்", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("செ", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("பு", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("கு", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("சு", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("ச", Modifier.weight(0.7f), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            // Rows follow list order, and an empty list leaves only the header; even indices,
            // starting with the first row at 0, get the tinted background and odd ones stay white.
            response.ashtakavargaData.rasiPoints.forEachIndexed { idx, rp ->
                val bg = if (idx % 2 == 0) Color(0xFFFFFDF5) else Color.White
                // The comparison is inclusive: a total of 28 shows green, while 27 shows red.
                val isStrong = rp.points >= 28
                Row(
                    modifier = Modifier.fillMaxWidth().background(bg)
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(rp.rasiTamil, Modifier.weight(1.5f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    Text(rp.points.toString(), Modifier.weight(1.0f),
                        color = if (isStrong) EmeraldGreen else Color(0xFFB91C1C),
                        fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    // The status text is shown as given and is not derived from isStrong.
                    Text(rp.status, Modifier.weight(1.8f), color = TextDark, fontSize = 11.5.sp)
                    // A planet missing from planetBreakup shows 0 instead of failing; keys must
                    // match these English names exactly, case included.
                    Text((rp.planetBreakup["Sun"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    Text((rp.planetBreakup["Moon"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    Text((rp.planetBreakup["Mars"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    Text((rp.planetBreakup["Mercury"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    Text((rp.planetBreakup["Jupiter"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    Text((rp.planetBreakup["Venus"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                    // Saturn is the last column, so any other keys in planetBreakup are never
                    // displayed.
                    Text((rp.planetBreakup["Saturn"] ?: 0).toString(), Modifier.weight(0.7f),
                        fontSize = 11.sp, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

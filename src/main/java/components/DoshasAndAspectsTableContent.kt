/*
 * Renders a horoscope's aspect list as a five-column table inside the caller's modifier: a
 * gold-tinted header row, then one row per entry of data.aspectsTable, capped at the first ten.
 * Header and body rows share the same column weights, so each label sits above its values. An
 * empty aspectsTable leaves only the header.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import theme.SoftGoldBg
import theme.TempleGold

// Aspects table: a header row followed by at most ten aspect rows
@Composable
internal fun DoshasAndAspectsTableContent(data: HoroscopeResponse, tableMod: Modifier) {

    // Because tableMod goes on the outer Column, the caller sets the table's size, borders and
    // outer padding.
    Column(modifier = tableMod) {
        // Header
        Row(Modifier.fillMaxWidth().background(SoftGoldBg).padding(4.dp)) {
            // The weights 1, 0.8, 1, 1.2 and 0.8 sum to 4.8, so the 1.2 column gets 25% of the row
            // width; body rows repeat these weights and must change together with them.
            Text("கிரகம்", Modifier.weight(1f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("பாவகம்", Modifier.weight(0.8f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("பார்வை", Modifier.weight(1f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("நோக்கும் கிரகம்", Modifier.weight(1.2f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("இடம்", Modifier.weight(0.8f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }

        // Aspects Rows
        data.aspectsTable.take(10).forEachIndexed { idx, item ->
            val bg = if (idx % 2 == 0) Color(0xFFFFFDF5) else Color.White
            // Index parity picks the tint: rows 0, 2, 4… are off-white and odd rows are white.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bg)
                    .padding(vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(item.planet, Modifier.weight(1f), color = RoyalMaroon, fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                // String templates print houseFrom and targetHouse by their toString value.
                Text("${item.houseFrom}", Modifier.weight(0.8f), fontSize = 11.5.sp, textAlign = TextAlign.Center)
                // The aspect number is prefixed to a fixed suffix, so aspect 7 shows as "7-ம்
                // பார்வை", at a slightly smaller 11.sp.
                Text("${item.aspect}-ம் பார்வை", Modifier.weight(1f), color = TempleGold, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text(item.targetPlanet, Modifier.weight(1.2f), fontSize = 11.5.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text("${item.targetHouse}", Modifier.weight(0.8f), fontSize = 11.5.sp, textAlign = TextAlign.Center)
            }
        }
    }
}

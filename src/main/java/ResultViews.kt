/*
 * Renders a computed HoroscopeResponse as Compose screens at three levels of detail (dashboard,
 * simple booklet and complete report), plus a welcome screen that needs no data. Each public view
 * stacks Section cards, and most tabular content goes through SimpleTable, which takes rows as
 * plain string lists built from the response and the localized AppStrings. bookletRows and
 * duration are shared string builders, so the panchangam lines and year-month-day text look the
 * same in every view that uses them. Charts places the rasi and navamsa charts side by side.
 * Colors come from the passed AppTheme, and no state is remembered here.
 */
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AshtakavargaTableBody
import components.BhavasTableContent
import components.DoshasAndAspectsTableContent
import components.NavaTharaChakraTable
import components.RasiChart
import localization.AppStrings
import model.HoroscopeResponse
import theme.AppTheme
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Static intro with no data: the title, the subtitle and the five feature lines in a fixed order,
 * spaced 10dp apart.
 */
@Composable
fun WelcomeView(strings: AppStrings, theme: AppTheme) {
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(strings.welcomeTitle, color = theme.primaryColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(strings.welcomeSubtitle, color = theme.textMuted, fontSize = 14.sp)
        listOf(
            strings.welcomeFeature1, strings.welcomeFeature2, strings.welcomeFeature3,
            strings.welcomeFeature4, strings.welcomeFeature5
        ).forEach { Text(it, color = theme.textDark, fontSize = 14.sp) }
    }
}

/**
 * Summary screen: two rows of two equal-width cards (lagna, moon rasi, nakshatra, birth dasha
 * balance), then the charts, the planet table and the Vimshottari timeline. A blank native name
 * falls back to strings.defaultNativeName.
 */
@Composable
fun DashboardView(data: HoroscopeResponse, strings: AppStrings, theme: AppTheme) {
    val dasha = data.dashaInfo
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(data.name.ifBlank { strings.defaultNativeName }, color = theme.primaryColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth()) {
            Section(strings.cardLagna, theme, Modifier.weight(1f)) {
                Text(data.lagnaRasi, fontWeight = FontWeight.Bold, color = theme.textDark)
                Text("${strings.badgeAyanamsha}: ${data.ayanamshaStr}", fontSize = 12.sp, color = theme.textMuted)
            }
            Section(strings.cardMoonRasi, theme, Modifier.weight(1f)) {
                Text(data.moonRasi, fontWeight = FontWeight.Bold, color = theme.textDark)
                Text("${strings.badgePakshamThithi}: ${data.paksham} ${data.thithi}", fontSize = 12.sp, color = theme.textMuted)
            }
        }
        Row(Modifier.fillMaxWidth()) {
            Section(strings.cardNakshatra, theme, Modifier.weight(1f)) {
                // The localized pada suffix follows the pada number with no space, so nakshatra X
                // at pada 2 shows as "X - 2" plus the suffix.
                Text("${data.nakshatra} - ${data.pada}${strings.labelPadaSuffix}", fontWeight = FontWeight.Bold, color = theme.textDark)
                Text("${strings.labelLetters}: ${data.nakLetters}", fontSize = 12.sp, color = theme.textMuted)
            }
            Section(strings.cardBirthDasha, theme, Modifier.weight(1f)) {
                // The balance of the starting dasha left at birth uses the same duration format as
                // the timeline rows below.
                Text(duration(dasha.balanceYears, dasha.balanceMonths, dasha.balanceDays, strings), fontWeight = FontWeight.Bold, color = theme.textDark)
                Text("${strings.labelStartingLord}: ${dasha.startingLord}", fontSize = 12.sp, color = theme.textMuted)
            }
        }
        Charts(data, strings, theme)
        Section(strings.titlePlanetaryPositions, theme) {
            // One row per planetsData entry, in the map's iteration order. The key is used when
            // tamilName is blank, retrograde planets get " (R)" appended to the name, and a blank
            // status shows the neutral dignity label.
            SimpleTable(
                listOf(strings.thPlanet, strings.thRasi, strings.thDegreeMinute, strings.thNakshatraPada, strings.thStarLord, strings.thDignity),
                data.planetsData.map { (key, p) ->
                    listOf(
                        p.tamilName.ifBlank { key } + if (p.isRetrograde) " (R)" else "",
                        p.rasiTamil, p.dms, "${p.nakshatraTamil} - ${p.pada}", p.lord,
                        p.status.ifBlank { strings.dignityNeutral }
                    )
                },
                theme
            )
        }
        Section(strings.titleVimshottariDasha, theme) {
            // Only the first entry flagged isCurrent is announced. If none is flagged, this line
            // is omitted and the table below has no highlighted row.
            dasha.timeline.firstOrNull { it.isCurrent }?.let {
                Text(
                    "${strings.labelRunningDashaPeriod} ${strings.formatDashaPeriod(it.lord, it.startDate, it.endDate)}",
                    color = theme.primaryColor, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            // highlight receives a data-row index because SimpleTable subtracts the header, so
            // dasha.timeline[it] refers to the same entry that produced that row.
            SimpleTable(
                listOf(strings.thDashaLord, strings.thStartDate, strings.thEndDate, strings.thDuration, strings.thStatus),
                dasha.timeline.map {
                    listOf(
                        it.lord, it.startDate, it.endDate, duration(it.years, it.months, it.days, strings),
                        if (it.isCurrent) strings.badgeCurrentDasha else ""
                    )
                },
                theme,
                highlight = { dasha.timeline[it].isCurrent }
            )
        }
    }
}

/**
 * Booklet-style view: birth details, the panchangam lines plus ayanamsha, the charts, then precise
 * positions in both 30-degree and 360-degree forms.
 */
@Composable
fun SimpleView(data: HoroscopeResponse, strings: AppStrings, theme: AppTheme) {
    // tzOffset is in hours and may be fractional. Its absolute value is turned into whole minutes
    // and the sign is added separately. Example: 5.5 gives 330 minutes, 330/60 = 5 and 330%60 =
    // 30, so "UTC+05:30"; -3.75 gives 225 minutes and "UTC-03:45"; 0 gives "UTC+00:00".
    val tzMinutes = (abs(data.tzOffset) * 60).roundToInt()
    val tz = "UTC" + (if (data.tzOffset < 0) "-" else "+") + "%02d:%02d".format(tzMinutes / 60, tzMinutes % 60)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(data.name.ifBlank { strings.defaultNativeName }, color = theme.primaryColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // Headerless label/value table. A blank udayathiNazhigaiText falls back to the raw
        // udayathiNazhigai. Gender shows the female label only when data.gender equals the literal
        // compared below; any other value, blank included, shows the male label.
        Section(null, theme) {
            SimpleTable(
                null,
                listOf(
                    listOf(strings.labelBirthDate, data.birthDateStr),
                    listOf(strings.labelBirthTime, data.birthTimeStr),
                    listOf(strings.labelUdayathiNazhigai, data.udayathiNazhigaiText.ifBlank { data.udayathiNazhigai }),
                    listOf(strings.labelBirthPlace, data.cityName),
                    listOf(strings.labelCoordinates, data.geoStr),
                    listOf(strings.labelTimezoneCorrection, tz),
                    listOf(strings.labelSunrise, data.sunriseStr),
                    listOf(strings.labelSunset, data.sunsetStr),
                    listOf(strings.labelGender, if (data.gender == "பெண்") strings.genderFemale else strings.genderMale),
                    listOf(strings.labelNakshatraLetters, data.nakLetters),
                ),
                theme
            )
        }
        Section(null, theme) {
            // The same panchangam rows as CompleteView, with the ayanamsha appended as the last
            // row.
            SimpleTable(null, bookletRows(data, strings) + listOf(listOf(strings.badgeAyanamsha, data.ayanamshaStr)), theme)
        }
        Charts(data, strings, theme)
        Section(strings.labelPrecisePositions, theme) {
            // Unlike the dashboard table, no retrograde mark is added here, and colon30 and
            // colon360 are shown exactly as the response gives them.
            SimpleTable(
                listOf(strings.thPlanet, strings.thRasi, strings.thDegreeMinute, strings.thDegrees, strings.thNakshatraPada),
                data.planetsData.map { (key, p) ->
                    listOf(p.tamilName.ifBlank { key }, p.rasiTamil, p.colon30, p.colon360, "${p.nakshatraTamil} - ${p.pada}")
                },
                theme
            )
        }
    }
}

/**
 * Full report: panchangam, bhavas, ashtakavarga, navathara chakra, doshas and aspects, and
 * predictions. The yoga and dosha tables follow only when their lists are non-empty.
 */
@Composable
fun CompleteView(data: HoroscopeResponse, strings: AppStrings, theme: AppTheme) {
    // One fill-width modifier shared by the four component tables below.
    val tableMod = Modifier.fillMaxWidth()
    val predictions = data.predictionsData
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(data.name.ifBlank { strings.defaultNativeName }, color = theme.primaryColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Section(null, theme) { SimpleTable(null, bookletRows(data, strings), theme) }
        Section(null, theme) { BhavasTableContent(data, tableMod) }
        // AshtakavargaTableBody and NavaTharaChakraTable are called with the data, and their
        // result is then invoked with the modifier. The bhava and dosha tables instead take both
        // arguments at once.
        Section(null, theme) { AshtakavargaTableBody(data)(tableMod) }
        Section(null, theme) { NavaTharaChakraTable(data)(tableMod) }
        Section(null, theme) { DoshasAndAspectsTableContent(data, tableMod) }
        Section(null, theme) {
            // Blank prediction paragraphs are filtered out, so a missing topic leaves no empty
            // line.
            listOf(predictions.personality, predictions.education, predictions.career, predictions.marriage, predictions.health)
                .filter { it.isNotBlank() }
                .forEach { Text(it, color = theme.textDark, fontSize = 13.sp, modifier = Modifier.padding(bottom = 6.dp)) }
            // Non-blank lucky items are joined with bullets. If all four are blank, the join is
            // empty and an empty Text is still placed.
            Text(
                listOf(predictions.luckyGem, predictions.luckyColor, predictions.luckyNumbers, predictions.luckyDeity)
                    .filter { it.isNotBlank() }.joinToString(" • "),
                color = theme.primaryColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold
            )
        }
        if (data.yogasData.isNotEmpty()) {
            Section(null, theme) {
                // Weights 1 and 2.5 give the name column 1/3.5, about 29% of the width, and the
                // description the rest.
                SimpleTable(null, data.yogasData.map { listOf(it.name, it.description) }, theme, listOf(1f, 2.5f))
            }
        }
        if (data.doshasTable.isNotEmpty()) {
            Section(null, theme) {
                // Name and status each get 1/4.5 of the width, and the description gets 2.5/4.5.
                SimpleTable(null, data.doshasTable.map { listOf(it.name, it.status, it.description) }, theme, listOf(1f, 1f, 2.5f))
            }
        }
    }
}

/** The booklet's panchangam lines, labelLagna … labelThithiSoonya. */
private fun bookletRows(data: HoroscopeResponse, strings: AppStrings): List<List<String>> = listOf(
    listOf(strings.labelLagna, data.lagnaRasi),
    listOf(strings.labelRasi, data.moonRasi),
    listOf(strings.labelNakshatra, "${data.nakshatra} - ${data.pada}${strings.labelPadaSuffix}"),
    listOf(strings.labelPakshamThithi, "${data.paksham} / ${data.thithi}"),
    listOf(strings.labelYogamKaranam, "${data.yogam} / ${data.karanam}"),
    listOf(strings.labelWeekday, data.vaaram),
    listOf(strings.labelCalendarDate, "${data.tamilYear} ${data.tamilMonth} ${data.tamilDate}"),
    listOf(strings.labelThithiSoonya, data.thithiSoonya),
)

/**
 * Joins the three counts with their unit strings, separated by single spaces. For (3, 4, 12) the
 * result is "3"+unitYears+" 4"+unitMonths+" 12"+unitDays. Zero counts are still printed.
 */
private fun duration(years: Int, months: Int, days: Int, strings: AppStrings): String =
    "$years${strings.unitYears} $months${strings.unitMonths} $days${strings.unitDays}"

/**
 * The two charts share one row at equal weight and each is centered inside its card. The rasi
 * caption adds the lagna after a line break, while the navamsa caption uses the fixed D9 label.
 */
@Composable
private fun Charts(data: HoroscopeResponse, strings: AppStrings, theme: AppTheme) {
    Row(Modifier.fillMaxWidth()) {
        Section(strings.titleRasiChart, theme, Modifier.weight(1f)) {
            RasiChart(
                data.rasiChart, "${strings.rasiChartTitle}\n${strings.labelLagnaColon}${data.lagnaRasi}", theme,
                Modifier.align(Alignment.CenterHorizontally)
            )
        }
        Section(strings.titleNavamsaChart, theme, Modifier.weight(1f)) {
            RasiChart(
                data.navamsaChart, "${strings.navamsaChartTitle}\n${strings.labelNavamsaD9}", theme,
                Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}

/**
 * Card wrapper for every section. The 4dp padding is applied after the caller's modifier, so
 * weighted cards in a Row keep a gap between them. A null title draws the content alone.
 */
@Composable
private fun Section(
    title: String?, theme: AppTheme, modifier: Modifier = Modifier.fillMaxWidth(),
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier.padding(4.dp),
        colors = CardDefaults.cardColors(containerColor = theme.cardBg),
        border = BorderStroke(1.dp, theme.borderLight)
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp)) {
            if (title != null) {
                Text(title, color = theme.primaryColor, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
            }
            content()
        }
    }
}

/** Equal-width columns unless weights are given; header == null gives label/value style rows. */
@Composable
private fun SimpleTable(
    header: List<String>?, rows: List<List<String>>, theme: AppTheme,
    weights: List<Float> = emptyList(), highlight: (Int) -> Boolean = { false }
) {
    // When a header is present it is prepended as list index 0. Both isHeader and the highlight
    // index depend on that shift, so highlight always sees indices into rows.
    Column(Modifier.fillMaxWidth().border(1.dp, theme.borderLight)) {
        (listOfNotNull(header) + rows).forEachIndexed { i, cells ->
            val isHeader = header != null && i == 0
            // With a header, list index 1 is rows[0], so highlight(0) is asked. Without a header,
            // index i maps straight to rows[i]. The header row is never highlighted.
            val marked = !isHeader && highlight(if (header != null) i - 1 else i)
            Row(
                Modifier.fillMaxWidth()
                    .background(if (isHeader) theme.primaryColor else if (marked) theme.accentSoft else theme.cardBg)
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A column with no weight at its index defaults to 1f. Bold text is used for the
                // header, for highlighted rows and, in headerless tables, for the label in column
                // 0. Cells are laid out as given, so columns line up only when every row has the
                // same number of cells.
                cells.forEachIndexed { c, text ->
                    Text(
                        text, Modifier.weight(weights.getOrElse(c) { 1f }),
                        color = if (isHeader) theme.cardBg else theme.textDark, fontSize = 12.sp,
                        fontWeight = if (isHeader || marked || (header == null && c == 0)) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }
    }
}

/*
 * Renders the marriage-matching form and its result, and sends the match request. The form has two
 * tabs whose inputs live in MutableState values owned by the caller. Tab 0 picks star and rasi
 * indices plus a chevvai dosha flag for each side. Tab 1 takes each side's name, date, time and
 * city and builds full HoroscopeRequests through personRequest and buildHoroscopeRequest. The
 * Match button builds a MatchRequest from the current tab, calls repository.matchHoroscope in the
 * given scope, and stores the request and the response together. The result view shows two person
 * cards, a verdict tinted from the backend's colour name, one row per porutham and the dosha
 * summary, with scores printed through scoreText.
 */
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import components.CitySelectionDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import localization.AppStrings
import localization.HoroscopeLanguage

import model.CityItem
import model.HoroscopeRequest
import model.MatchRequest
import model.MatchResponse
import model.PoruthamItem
import model.TAMIL_NAKSHATRAS
import model.starRasis

import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.ProfileStorage

import theme.AmberAccent
import theme.AppTheme
import theme.CrimsonRed
import theme.EmeraldGreen

/**
 * The MATCHING mode: the match form (tab 0 by star and rasi, tab 1 by both birth details), the
 * Match button, and below it the last result or the empty state. A plain Column; the caller
 * scrolls.
 */
@Composable
fun MatchingPane(
    strings: AppStrings,
    theme: AppTheme,
    coroutineScope: CoroutineScope,
    repository: HoroscopeRepository,
    horoscopeLanguage: HoroscopeLanguage,
    matchTab: MutableState<Int>,
    girlStarIdx: MutableState<Int>,
    boyStarIdx: MutableState<Int>,
    girlRasiIdx: MutableState<Int>,
    boyRasiIdx: MutableState<Int>,
    girlSevai: MutableState<Boolean>,
    boySevai: MutableState<Boolean>,
    girlDob: MutableState<String>,
    girlTob: MutableState<String>,
    girlAmPm: MutableState<String>,
    boyDob: MutableState<String>,
    boyTob: MutableState<String>,
    boyAmPm: MutableState<String>,
    girlName: MutableState<String>,
    girlCityItem: MutableState<CityItem?>,
    boyName: MutableState<String>,
    boyCityItem: MutableState<CityItem?>,
    showGirlCityDialog: MutableState<Boolean>,
    showBoyCityDialog: MutableState<Boolean>,
    isMatchLoading: MutableState<Boolean>,
    matchError: MutableState<String?>,
    matchResult: MutableState<MatchResponse?>,
    lastMatchRequest: MutableState<MatchRequest?>,
) {
    // The open or closed flags of the four dropdowns are remembered only in this composition and
    // reset when the pane leaves it; the chosen indices themselves live in the caller's state.
    val expandedGStar = remember { mutableStateOf(false) }
    val expandedGRasi = remember { mutableStateOf(false) }
    val expandedBStar = remember { mutableStateOf(false) }
    val expandedBRasi = remember { mutableStateOf(false) }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(strings.matchTitle, color = theme.primaryColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        TabRow(selectedTabIndex = matchTab.value, containerColor = theme.cardBg, contentColor = theme.primaryColor) {
            // Each tab's index is its position in this list: 0 is the star tab and 1 the
            // birth-details tab, which the if below depends on.
            listOf(strings.matchTabStars, strings.matchTabBirth).forEachIndexed { i, title ->
                Tab(selected = matchTab.value == i, onClick = { matchTab.value = i }, text = { Text(title, fontSize = 13.sp) })
            }
        }

        // Any matchTab value other than 0 shows the birth-details form.
        if (matchTab.value == 0) {
            SectionTitle(strings.brideSection, theme)
            // The rasi state is passed along so that choosing a star can reset it.
            StarMenu(strings.brideStar, girlStarIdx, girlRasiIdx, expandedGStar)
            // The rasi menu has its own ExposedDropdownMenuBox and expanded flag, separate from
            // the star menu, and its content also receives the star index.
            ExposedDropdownMenuBox(expandedGRasi.value, { expandedGRasi.value = it }) {
                GirlRasiDropdownContent(girlRasiIdx, strings, expandedGRasi, girlStarIdx).invoke(this)
            }
            SevaiCheckbox(girlSevai, strings)

            SectionTitle(strings.groomSection, theme)
            StarMenu(strings.groomStar, boyStarIdx, boyRasiIdx, expandedBStar)
            ExposedDropdownMenuBox(expandedBRasi.value, { expandedBRasi.value = it }) {
                with(BoyRasiDropdown(boyRasiIdx, strings, expandedBRasi, boyStarIdx)) { invoke() }
            }
            SevaiCheckbox(boySevai, strings)
        } else {
            // Both sides use the same field layout; only their state objects and city-dialog flags
            // differ.
            BirthFields(strings.brideSection, girlName, girlDob, girlTob, girlAmPm, girlCityItem, showGirlCityDialog, strings, theme)
            BirthFields(strings.groomSection, boyName, boyDob, boyTob, boyAmPm, boyCityItem, showBoyCityDialog, strings, theme)
        }

        Button(
            onClick = {
                val astrologer = ProfileStorage.loadAstrologer()
                val lang = horoscopeLanguage.code
                val request = if (matchTab.value == 0) {
                    // The indices must lie in the star list and the rasi must be one of those
                    // starRasis gives for that star. A rasi outside its star's set makes the
                    // request null, which shows errMatchInput.
                    val valid = girlStarIdx.value in TAMIL_NAKSHATRAS.indices && boyStarIdx.value in TAMIL_NAKSHATRAS.indices &&
                        girlRasiIdx.value in starRasis(girlStarIdx.value) && boyRasiIdx.value in starRasis(boyStarIdx.value)
                    if (valid) MatchRequest(
                        girlStarIdx = girlStarIdx.value, boyStarIdx = boyStarIdx.value,
                        girlRasiIdx = girlRasiIdx.value, boyRasiIdx = boyRasiIdx.value,
                        girlSevai = girlSevai.value, boySevai = boySevai.value,
                        lang = lang, astrologerInfo = astrologerInfo(astrologer)
                    ) else null
                } else {
                    // The gender texts are fixed here rather than read from a form field. A side
                    // with no city or with any invalid field gives null.
                    val girl = personRequest(girlName, girlDob, girlTob, girlAmPm, "பெண்", girlCityItem, lang, astrologer)
                    val boy = personRequest(boyName, boyDob, boyTob, boyAmPm, "ஆண்", boyCityItem, lang, astrologer)
                    // Both people must build; if either fails, the user gets the single
                    // errMatchInput message.
                    if (girl != null && boy != null) MatchRequest(boy = boy, girl = girl, lang = lang, astrologerInfo = astrologerInfo(astrologer)) else null
                }
                if (request == null) {
                    // An input error leaves the earlier result and lastMatchRequest on screen.
                    matchError.value = strings.errMatchInput
                } else {
                    matchError.value = null
                    // isMatchLoading also disables the button below, so no second request can
                    // start until this one ends.
                    isMatchLoading.value = true
                    coroutineScope.launch {
                        repository.matchHoroscope(request)
                            .onSuccess {
                                // Request and result change together, so the match PDF always
                                // describes the result on screen.
                                lastMatchRequest.value = request
                                matchResult.value = it
                            }
                            .onFailure { e ->
                                // The AppStrings texts end with a full stop, so the backend's
                                // message follows after a space.
                                matchError.value = listOfNotNull(strings.errMatchFailed, e.message?.takeIf { it.isNotBlank() }).joinToString(" ")
                            }
                        // The flag is cleared after either branch. On failure the earlier result
                        // and request stay as they were.
                        isMatchLoading.value = false
                    }
                }
            },
            enabled = !isMatchLoading.value,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = theme.primaryColor, contentColor = theme.cardBg)
        ) {
            // The button label follows the loading flag, showing the calculating text while a
            // request is running.
            Text(if (isMatchLoading.value) strings.calculatingMatch else strings.btnCalculateMatch, fontWeight = FontWeight.Bold)
        }
        // The error is shown between the button and the result, so an old result and a new error
        // can appear together.
        matchError.value?.let { Text(it, color = CrimsonRed, fontSize = 13.sp) }

        HorizontalDivider(color = theme.borderLight)
        val result = matchResult.value
        // With no result yet, including after a failed first match, the empty state is shown
        // instead.
        if (result != null) MatchResultView(result, strings, theme) else MatchEmptyState(strings, theme)
    }
}

// The person's HoroscopeRequest, or null when a field is invalid or no city is chosen.
private fun personRequest(
    name: MutableState<String>, dob: MutableState<String>, tob: MutableState<String>, amPm: MutableState<String>,
    gender: String, city: MutableState<CityItem?>, lang: String, astrologer: AstrologerProfile
): HoroscopeRequest? {
    // Without a chosen city no request is built, since buildHoroscopeRequest needs a CityItem.
    val chosen = city.value ?: return null
    return buildHoroscopeRequest(name.value, dob.value, tob.value, amPm.value, gender, chosen, lang, astrologer)
}

@Composable
private fun SectionTitle(text: String, theme: AppTheme) {
    Text(text, color = theme.primaryColor, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
}

// Star menu over all 27 stars; picking a star also moves the rasi to the star's first rasi.
@Composable
private fun StarMenu(label: String, starIdx: MutableState<Int>, rasiIdx: MutableState<Int>, expanded: MutableState<Boolean>) {
    ExposedDropdownMenuBox(expanded.value, { expanded.value = it }) {
        // getOrElse shows an empty field for an index outside the list instead of throwing.
        OutlinedTextField(
            value = TAMIL_NAKSHATRAS.getOrElse(starIdx.value) { "" }, onValueChange = {}, readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth()
        )
        ExposedDropdownMenu(expanded.value, { expanded.value = false }) {
            // Resetting the rasi keeps the pair inside starRasis, which the Match button's
            // validity check requires.
            TAMIL_NAKSHATRAS.forEachIndexed { i, star ->
                DropdownMenuItem(text = { Text(star) }, onClick = {
                    starIdx.value = i
                    rasiIdx.value = starRasis(i).first()
                    expanded.value = false
                })
            }
        }
    }
}

@Composable
private fun SevaiCheckbox(sevai: MutableState<Boolean>, strings: AppStrings) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The checkbox writes straight into the caller's state, which the star tab sends as
        // girlSevai or boySevai.
        Checkbox(checked = sevai.value, onCheckedChange = { sevai.value = it })
        Text(strings.chevvaiDoshaPresent, fontSize = 13.sp)
    }
}

// One person's birth details: name, date (8 digits), time (4 digits) with AM/PM, city.
@Composable
private fun BirthFields(
    title: String, name: MutableState<String>, dob: MutableState<String>, tob: MutableState<String>,
    amPm: MutableState<String>, city: MutableState<CityItem?>, showCityDialog: MutableState<Boolean>,
    strings: AppStrings, theme: AppTheme
) {
    SectionTitle(title, theme)
    OutlinedTextField(
        value = name.value, onValueChange = { name.value = it }, singleLine = true,
        label = { Text(strings.fieldName) }, placeholder = { Text(strings.placeholderName) },
        modifier = Modifier.fillMaxWidth()
    )
    // Non-digits are dropped and the input is cut to 8 characters. A VisualTransformation changes
    // only how the text is displayed, so dob holds plain DDMMYYYY digits, as buildHoroscopeRequest
    // expects.
    OutlinedTextField(
        value = dob.value, onValueChange = { v -> dob.value = v.filter { it.isDigit() }.take(8) }, singleLine = true,
        label = { Text(strings.fieldDob) }, placeholder = { Text(strings.placeholderDob) },
        visualTransformation = DateVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The same rule applies to the time: at most 4 digits, stored as HHMM, with the separator
        // only drawn on screen.
        OutlinedTextField(
            value = tob.value, onValueChange = { v -> tob.value = v.filter { it.isDigit() }.take(4) }, singleLine = true,
            label = { Text(strings.fieldTob) }, placeholder = { Text(strings.placeholderTob) },
            visualTransformation = TimeVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.weight(1f)
        )
        // Toggles strictly between AM and PM; any other stored text turns into AM.
        OutlinedButton(onClick = { amPm.value = if (amPm.value == "AM") "PM" else "AM" }) {
            Text(amPm.value, color = theme.primaryColor, fontWeight = FontWeight.Bold)
        }
    }
    Text(strings.fieldCity, color = theme.textMuted, fontSize = 12.sp)
    OutlinedButton(onClick = { showCityDialog.value = true }, modifier = Modifier.fillMaxWidth()) {
        // Until a city is chosen, the button shows the change-city text.
        Text(city.value?.getShortDisplayName() ?: strings.changeCity, color = theme.textDark)
    }
    if (showCityDialog.value) {
        // An empty id is passed when no city has been chosen yet. Picking a city stores it and
        // closes the dialog in one step.
        CitySelectionDialog(
            currentCityId = city.value?.id ?: "",
            onDismissRequest = { showCityDialog.value = false },
            onCitySelected = { city.value = it; showCityDialog.value = false }
        )
    }
}

/**
 * Shown whenever matchResult is null.
 */
@Composable
private fun MatchEmptyState(strings: AppStrings, theme: AppTheme) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 24.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(strings.matchingEmptyTitle, color = theme.primaryColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(strings.matchingEmptySubtitle, color = theme.accentColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        Text(strings.matchingEmptyDesc, color = theme.textMuted, fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}

@Composable
private fun MatchResultView(result: MatchResponse, strings: AppStrings, theme: AppTheme) {
    // The cards appear in a fixed order: the two people, the verdict, one row per porutham in the
    // order the response lists them, and then the dosha card.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(strings.matchReportTitle, color = theme.primaryColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(strings.matchReportSubtitle, color = theme.textMuted, fontSize = 12.sp)

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A missing girlInfo or boyInfo becomes an empty name, which PersonCard skips.
            PersonCard(
                strings.brideCardTitle, result.girlInfo?.name.orEmpty(),
                result.girlStar, result.girlRasi, result.girlGana, result.girlYoni, result.girlRajju,
                strings, theme, Modifier.weight(1f)
            )
            PersonCard(
                strings.groomCardTitle, result.boyInfo?.name.orEmpty(),
                result.boyStar, result.boyRasi, result.boyGana, result.boyYoni, result.boyRajju,
                strings, theme, Modifier.weight(1f)
            )
        }

        // The verdict colour tints both the card border and the verdict text.
        val verdictColor = verdictColorOf(result.verdictColor, theme)
        ResultCard(theme, BorderStroke(2.dp, verdictColor)) {
            Text(strings.matchVerdictLabel, color = theme.textMuted, fontSize = 12.sp)
            // A blank badge or verdict is left out, so no stray space appears.
            Text(
                listOf(result.verdictBadge, result.verdict).filter { it.isNotBlank() }.joinToString(" "),
                color = verdictColor, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
            // Example: totalScore 7.5, maxScore 10.0 and scorePercentage 75 show as 7.5 / 10 •
            // 75%.
            Text(
                "${strings.matchPoruthamsCount}: ${scoreText(result.totalScore)} / ${scoreText(result.maxScore)}  •  ${result.scorePercentage}%",
                color = theme.textDark, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
            )
        }

        Text(strings.titleTenPoruthamsDetail, color = theme.primaryColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        result.poruthams.forEach { PoruthamRow(it, strings, theme) }

        val sevai = result.sevaiDosha
        ResultCard(theme) {
            Text(strings.labelSevaiDoshaSamyam, color = theme.primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Each side shows the dosha-present text when its flag is set and a dash otherwise.
            Text("${strings.brideCardTitle}: ${if (sevai.girlDosha) strings.chevvaiDoshaPresent else "—"}", color = theme.textDark, fontSize = 13.sp)
            Text("${strings.groomCardTitle}: ${if (sevai.boyDosha) strings.chevvaiDoshaPresent else "—"}", color = theme.textDark, fontSize = 13.sp)
            // The status and description lines appear only when the response has text for them.
            if (sevai.status.isNotBlank()) Text(sevai.status, color = theme.accentColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            if (sevai.description.isNotBlank()) Text(sevai.description, color = theme.textMuted, fontSize = 12.sp)
        }
    }
}

/**
 * The default border is 1 dp in the light border colour; the verdict card passes a 2 dp border in
 * the verdict colour instead.
 */
@Composable
private fun ResultCard(theme: AppTheme, border: BorderStroke = BorderStroke(1.dp, theme.borderLight), content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = theme.cardBg, border = border) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) { content() }
    }
}

@Composable
private fun PersonCard(
    title: String, name: String, star: String, rasi: String, gana: String, yoni: String, rajju: String,
    strings: AppStrings, theme: AppTheme, modifier: Modifier
) {
    // Uses the same card look as ResultCard but takes a modifier, so the two person cards split
    // the row equally by weight.
    Surface(modifier, shape = RoundedCornerShape(8.dp), color = theme.cardBg, border = BorderStroke(1.dp, theme.borderLight)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = theme.primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            if (name.isNotBlank()) Text(name, color = theme.textDark, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // Labels and values are paired in a fixed order: star, rasi, gana, yoni, rajju.
            listOf(
                strings.labelNakshatra to star, strings.labelRasi to rasi, strings.labelGana to gana,
                strings.labelYoni to yoni, strings.labelRajju to rajju
            ).forEach { (label, value) ->
                Row {
                    Text("$label: ", color = theme.textMuted, fontSize = 12.sp)
                    Text(value, color = theme.textDark, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

@Composable
private fun PoruthamRow(item: PoruthamItem, strings: AppStrings, theme: AppTheme) {
    // Full score green, part score amber, none red.
    val statusColor = when {
        // A score at or above the maximum counts as full, so an item scored 0 out of 0 is green.
        item.score >= item.maxScore -> EmeraldGreen
        item.score > 0 -> AmberAccent
        else -> CrimsonRed
    }
    ResultCard(theme) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The English name is added in brackets only when it is present and differs from the
            // name.
            Text(
                if (item.english.isNotBlank() && item.english != item.name) "${item.name} (${item.english})" else item.name,
                Modifier.weight(1f), color = theme.textDark, fontSize = 13.sp, fontWeight = FontWeight.Bold
            )
            Text("${scoreText(item.score)} / ${scoreText(item.maxScore)}", color = statusColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(item.status, color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            if (item.importance.isNotBlank()) Text(item.importance, color = theme.accentColor, fontSize = 12.sp)
        }
        // The effect line appears only when the item has a description.
        if (item.description.isNotBlank()) Text("${strings.labelEffect}: ${item.description}", color = theme.textMuted, fontSize = 12.sp)
    }
}

// "8.0" shows as "8", "2.5" stays "2.5".
private fun scoreText(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

/**
 * Matching ignores letter case, so Green and GREEN both give green. Unknown names, blank included,
 * fall back to the theme's primary colour.
 */
private fun verdictColorOf(name: String, theme: AppTheme): Color = when (name.lowercase()) {
    "green" -> EmeraldGreen
    "orange", "amber", "yellow" -> AmberAccent
    "red" -> CrimsonRed
    else -> theme.primaryColor
}

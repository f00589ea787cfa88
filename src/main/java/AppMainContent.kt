/*
 * Lays out the main working area: a data-entry form for one birth chart and a result area that
 * shows either a horoscope view or the matching pane. On wide windows a navigation rail picks the
 * ViewMode. The form and result area are built once as composable lambdas that take a Modifier.
 * They are then placed side by side on wide windows or one at a time on narrow ones. Every input
 * and output is a MutableState owned by App. Buttons write into these holders or pass them to the
 * shared calculation, save, reset and PDF helpers, and the views read them back on recomposition.
 * It also hosts the city dialog and, on narrow windows, the platform back handler.
 */
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.MenuOpen
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import components.CitySelectionDialog

import java.io.File

import kotlinx.coroutines.CoroutineScope

import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage

import model.CityItem
import model.HoroscopeResponse
import model.MatchRequest
import model.MatchResponse

import platform.AppPlatform

import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.SavedProfile

import theme.AppTheme

/**
 * Gives the rail label for each mode. The when is exhaustive over ViewMode, so adding a mode fails
 * to compile until this function, modeIcon and modeBreadcrumb each handle it.
 */
private fun modeLabel(mode: ViewMode, strings: AppStrings): String = when (mode) {
    ViewMode.DASHBOARD -> strings.navDashboard
    ViewMode.SIMPLE -> strings.navSimpleSheet
    ViewMode.COMPLETE -> strings.navBooklet
    ViewMode.MATCHING -> strings.navMatching
}

private fun modeIcon(mode: ViewMode): ImageVector = when (mode) {
    ViewMode.DASHBOARD -> Icons.Filled.Dashboard
    ViewMode.SIMPLE -> Icons.Filled.Description
    ViewMode.COMPLETE -> Icons.AutoMirrored.Filled.MenuBook
    ViewMode.MATCHING -> Icons.Filled.Favorite
}

/**
 * Returns the breadcrumb title and its subtitle, which the result area's header destructures.
 */
private fun modeBreadcrumb(mode: ViewMode, strings: AppStrings): Pair<String, String> = when (mode) {
    ViewMode.DASHBOARD -> strings.breadcrumbDashboard to strings.breadcrumbDashboardSub
    ViewMode.SIMPLE -> strings.breadcrumbSimple to strings.breadcrumbSimpleSub
    ViewMode.COMPLETE -> strings.breadcrumbComplete to strings.breadcrumbCompleteSub
    ViewMode.MATCHING -> strings.breadcrumbMatching to strings.breadcrumbMatchingSub
}

/**
 * Wide: nav rail + form panel + result area (MATCHING: rail + matching pane only).
 * Narrow: the form, or the result while mobileShowResult is set (MATCHING: the matching pane).
 */
@Composable
fun AppMainContent(
    innerPadding: PaddingValues,
    currentTheme: MutableState<AppTheme>,
    isMobile: Boolean,
    isNavRailCollapsed: MutableState<Boolean>,
    strings: AppStrings,
    selectedMode: MutableState<ViewMode>,
    mobileShowResult: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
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
    repository: HoroscopeRepository,
    showGirlCityDialog: MutableState<Boolean>,
    showBoyCityDialog: MutableState<Boolean>,
    isMatchLoading: MutableState<Boolean>,
    matchError: MutableState<String?>,
    horoscopeLanguage: MutableState<HoroscopeLanguage>,
    matchResult: MutableState<MatchResponse?>,
    lastMatchRequest: MutableState<MatchRequest?>,
    pdfExportStatus: MutableState<String?>,
    name: MutableState<String>,
    dobStr: MutableState<String>,
    tobStr: MutableState<String>,
    amPm: MutableState<String>,
    gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>,
    horoscopeData: MutableState<HoroscopeResponse?>,
    profileActionMessage: MutableState<String?>,
    showCityDialog: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>,
    savedProfiles: MutableState<List<SavedProfile>>,
    isPdfExporting: MutableState<Boolean>,
    astrologerProfile: MutableState<AstrologerProfile>,
    lastExportedPdfFile: MutableState<File?>,
    appLanguage: MutableState<AppLanguage>
) {
    // Read once per recomposition. The form and result lambdas below close over these values, and
    // any write to the two holders recomposes and rebuilds them.
    val theme = currentTheme.value
    val mode = selectedMode.value

    // The caller supplies the Modifier, so the same form fills the screen on narrow windows and
    // sits in a fixed-width column on wide ones.
    val formPanel: @Composable (Modifier) -> Unit = { modifier ->
        Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(strings.formHeader, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                TooltipBox(
                    positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                    tooltip = { PlainTooltip { Text(strings.resetFormTooltip) } },
                    state = rememberTooltipState(),
                ) {
                    // Clears the fields, the result, both messages and the loading state through
                    // resetForm, the same helper behind the File menu's New entry.
                    IconButton(onClick = {
                        resetForm(
                            name, dobStr, tobStr, amPm, gender, selectedCityItem, horoscopeData, errorMessage,
                            profileActionMessage, mobileShowResult, horoscopeRequestSeq, isLoading,
                        )
                    }) {
                        Icon(Icons.Filled.Refresh, contentDescription = strings.resetFormTooltip)
                    }
                }
            }
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = { Text(strings.fieldName) },
                placeholder = { Text(strings.placeholderName) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The stored value is the Tamil literal, paired here with a translated label, so
                // gender.value holds the literal whatever the app language.
                listOf("ஆண்" to strings.genderMale, "பெண்" to strings.genderFemale).forEach { (value, label) ->
                    RadioButton(selected = gender.value == value, onClick = { gender.value = value })
                    Text(label, modifier = Modifier.padding(end = 12.dp))
                }
            }
            OutlinedTextField(
                value = dobStr.value,
                onValueChange = { dobStr.value = it.filter(Char::isDigit).take(8) },
                label = { Text(strings.fieldDob) },
                placeholder = { Text(strings.placeholderDob) },
                visualTransformation = remember { DateVisualTransformation() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(
                    value = tobStr.value,
                    onValueChange = { tobStr.value = it.filter(Char::isDigit).take(4) },
                    label = { Text(strings.fieldTob) },
                    placeholder = { Text(strings.placeholderTob) },
                    visualTransformation = remember { TimeVisualTransformation() },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                listOf("AM", "PM").forEach { value ->
                    FilterChip(selected = amPm.value == value, onClick = { amPm.value = value }, label = { Text(value) })
                }
            }
            Text(strings.fieldCity, style = MaterialTheme.typography.labelSmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the chosen city; it changes only through the city dialog hosted at the end
                // of this function.
                Text(selectedCityItem.value.getShortDisplayName(), modifier = Modifier.weight(1f))
                OutlinedButton(onClick = { showCityDialog.value = true }) { Text(strings.changeCity) }
            }
            errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
            // Reads horoscopeLanguage at click time. The button is disabled while isLoading is
            // set, so it cannot start another calculation until that flag is cleared.
            Button(
                onClick = {
                    calculateHoroscope(
                        name, dobStr, tobStr, amPm, gender, selectedCityItem, horoscopeLanguage.value,
                        coroutineScope, strings, repository, horoscopeData, errorMessage,
                        horoscopeRequestSeq, isLoading, pdfExportStatus, mobileShowResult,
                    )
                },
                enabled = !isLoading.value,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(if (isLoading.value) strings.calculating else strings.btnCalculate)
            }
            // Hands the current fields, the saved-profile list and both message holders to
            // saveFormProfile; the form shows the two messages below the buttons.
            OutlinedButton(
                onClick = {
                    saveFormProfile(
                        name, dobStr, tobStr, amPm, gender, selectedCityItem, strings,
                        savedProfiles, profileActionMessage, errorMessage,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(strings.btnSaveHoroscope)
            }
            profileActionMessage.value?.let { Text(it, color = theme.primaryColor, fontSize = 12.sp) }
        }
    }

    // Holds the header, export toolbar, export status and a scrolling body; it is used alone on
    // narrow windows and to the right of the form on wide ones.
    val resultArea: @Composable (Modifier) -> Unit = { modifier ->
        Column(modifier) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back arrow appears only where the form and result take turns on screen. In
                // MATCHING the narrow layout always shows this area, so there is no form to return
                // to.
                if (isMobile && mode != ViewMode.MATCHING) {
                    IconButton(onClick = { mobileShowResult.value = false }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.formHeader)
                    }
                }
                val (title, subtitle) = modeBreadcrumb(mode, strings)
                Column(Modifier.weight(1f)) {
                    // Reads as the mode label, then ›, then the breadcrumb title, with the
                    // subtitle beneath.
                    Text("${modeLabel(mode, strings)} › $title", fontWeight = FontWeight.Bold, color = theme.primaryColor)
                    Text(subtitle, style = MaterialTheme.typography.labelSmall)
                }
            }
            // Scrolls sideways so the export and open buttons stay reachable on narrow widths.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shown only once a horoscope exists and outside MATCHING; false requests the
                // simple PDF and true the full one. The helper gets the form's holders rather than
                // horoscopeData. Every export button is disabled while isPdfExporting is set.
                if (mode != ViewMode.MATCHING && horoscopeData.value != null) {
                    listOf(false to strings.btnSimplePdf, true to strings.btnFullPdf).forEach { (full, label) ->
                        OutlinedButton(
                            onClick = {
                                exportHoroscopePdf(
                                    full, name, dobStr, tobStr, amPm, gender, selectedCityItem,
                                    horoscopeLanguage.value, coroutineScope, strings, repository,
                                    pdfExportStatus, isPdfExporting, lastExportedPdfFile,
                                )
                            },
                            enabled = !isPdfExporting.value,
                        ) { Text(label) }
                    }
                }
                // Copied to a local so the null check smart-casts and the click handler exports
                // the request seen in this composition.
                val matchRequest = lastMatchRequest.value
                if (mode == ViewMode.MATCHING && matchRequest != null) {
                    OutlinedButton(
                        onClick = {
                            val stem = listOfNotNull(matchRequest.girl?.name, matchRequest.boy?.name).joinToString("_")
                            runPdfExport(stem, "match", coroutineScope, strings, pdfExportStatus, isPdfExporting, lastExportedPdfFile) {
                                repository.exportMatchPdf(matchRequest)
                            }
                        },
                        enabled = !isPdfExporting.value,
                    ) { Text(strings.btnMatchPdf) }
                }
                // Appears once any export has produced a file. The open actions are nullable
                // platform hooks, so the buttons do nothing where a hook is unset. A file with no
                // parent folder skips the folder action.
                lastExportedPdfFile.value?.let { file ->
                    TextButton(onClick = { AppPlatform.openFile?.invoke(file) }) { Text(strings.btnOpenPdf) }
                    TextButton(onClick = { file.parentFile?.let { AppPlatform.openFolder?.invoke(it) } }) {
                        Text(strings.btnOpenFolder)
                    }
                }
            }
            pdfExportStatus.value?.let {
                Text(it, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            }
            HorizontalDivider()
            // weight(1f) gives the body all the height left after the header rows, and the body
            // scrolls on its own.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                val data = horoscopeData.value
                // Order matters. MATCHING wins even when no horoscope exists; otherwise a missing
                // horoscope shows the welcome view, and only then is the mode used, with COMPLETE
                // taking the else branch.
                when {
                    mode == ViewMode.MATCHING -> MatchingPane(
                        strings, theme, coroutineScope, repository, horoscopeLanguage.value,
                        matchTab, girlStarIdx, boyStarIdx, girlRasiIdx, boyRasiIdx, girlSevai, boySevai,
                        girlDob, girlTob, girlAmPm, boyDob, boyTob, boyAmPm,
                        girlName, girlCityItem, boyName, boyCityItem, showGirlCityDialog, showBoyCityDialog,
                        isMatchLoading, matchError, matchResult, lastMatchRequest,
                    )
                    data == null -> WelcomeView(strings, theme)
                    mode == ViewMode.DASHBOARD -> DashboardView(data, strings, theme)
                    mode == ViewMode.SIMPLE -> SimpleView(data, strings, theme)
                    else -> CompleteView(data, strings, theme)
                }
            }
        }
    }

    Box(Modifier.fillMaxSize().padding(innerPadding)) {
        if (isMobile) {
            // On narrow windows MATCHING always shows the result area, where the matching pane
            // lives; other modes show the form until mobileShowResult is set.
            if (mode == ViewMode.MATCHING || mobileShowResult.value) {
                resultArea(Modifier.fillMaxSize())
            } else {
                formPanel(Modifier.fillMaxSize().verticalScroll(rememberScrollState()))
            }
        } else {
            Row(Modifier.fillMaxSize()) {
                // Read once, so the header icon, its description and the item labels agree within
                // one pass.
                val collapsed = isNavRailCollapsed.value
                NavigationRail(
                    header = {
                        IconButton(onClick = { isNavRailCollapsed.value = !collapsed }) {
                            Icon(
                                if (collapsed) Icons.Filled.Menu else Icons.AutoMirrored.Filled.MenuOpen,
                                contentDescription = if (collapsed) strings.menuExpandRail else strings.menuCollapseRail,
                            )
                        }
                    },
                ) {
                    // One rail item per ViewMode, in declaration order. A click only writes
                    // selectedMode, and everything that reads the mode recomposes.
                    ViewMode.entries.forEach { item ->
                        NavigationRailItem(
                            selected = mode == item,
                            onClick = { selectedMode.value = item },
                            icon = { Icon(modeIcon(item), contentDescription = modeLabel(item, strings)) },
                            label = if (collapsed) null else { { Text(modeLabel(item, strings), fontSize = 11.sp) } },
                        )
                    }
                }
                // Wide MATCHING drops the single-chart form, so the matching pane takes all the
                // width beside the rail.
                if (mode != ViewMode.MATCHING) {
                    // Fixed 340 dp column that scrolls on its own when the fields are taller than
                    // the window.
                    formPanel(Modifier.width(340.dp).fillMaxHeight().verticalScroll(rememberScrollState()))
                    VerticalDivider()
                }
                resultArea(Modifier.weight(1f).fillMaxHeight())
            }
        }
    }

    // On a narrow window the platform back action returns from the result to the form.
    if (isMobile && mode != ViewMode.MATCHING && mobileShowResult.value) {
        // The effect is in composition only while a narrow single-chart result is shown. When that
        // condition turns false or this leaves composition, the effect is disposed through the
        // AppOnDisposeResult it returns. The handler returns true after switching back to the
        // form.
        DisposableEffect(Unit) {
            AppPlatform.onBackPressed = {
                mobileShowResult.value = false
                true
            }
            AppOnDisposeResult()
        }
    }

    // Hosted here so the File/Settings menus can open it whatever layout is showing.
    if (showCityDialog.value) {
        // Picking a city writes it and closes the dialog, while dismissing keeps the current city;
        // currentCityId passes the selected city's id in.
        CitySelectionDialog(
            currentCityId = selectedCityItem.value.id,
            onDismissRequest = { showCityDialog.value = false },
            onCitySelected = {
                selectedCityItem.value = it
                showCityDialog.value = false
            },
        )
    }
}

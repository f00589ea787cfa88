/*
 * Draws the settings dialog body: a colored header with a close button, a scrollable tab row, and
 * a scrolling pane whose content is chosen by the selected tab index. Astrologer profile fields
 * are edited in caller-owned temp MutableStates and reach onSaveAstrologer only when Save is
 * pressed, which then dismisses the dialog. Theme and language choices instead call their
 * callbacks at once on click. The private helpers each draw one kind of row (text field, image
 * picker, theme preview card, folder link, radio choice), and the image and folder buttons call
 * nullable AppPlatform hooks and are disabled when a hook is absent.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage
import platform.AppPlatform
import storage.AstrologerProfile
import theme.AppTheme

/**
 * Header, tab row and the five settings tabs. Field edits stay in the temp states until Save.
 */
@Composable
internal fun AppSettingsDialogContent(
    theme: AppTheme,
    onDismissRequest: () -> Unit,
    strings: AppStrings,
    selectedTab: MutableState<Int>,
    tabs: List<String>,
    tempName: MutableState<String>,
    tempTitle: MutableState<String>,
    tempPhone: MutableState<String>,
    tempAddress: MutableState<String>,
    tempTagline: MutableState<String>,
    tempLeftImage: MutableState<String>,
    tempRightImage: MutableState<String>,
    onSelectTheme: (AppTheme) -> Unit,
    savedProfilesCount: Int,
    appLanguage: AppLanguage,
    onSelectAppLanguage: (AppLanguage) -> Unit,
    horoscopeLanguage: HoroscopeLanguage,
    onSelectHoroscopeLanguage: (HoroscopeLanguage) -> Unit,
    onSaveAstrologer: (AstrologerProfile) -> Unit,
) {
    // The middle pane below takes weight 1f, so the header and the tab row stay fixed while only
    // the tab content scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().background(theme.primaryColor).padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(strings.settingsTitle, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(strings.settingsSubtitle, color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp)
            }
            IconButton(onClick = onDismissRequest) {
                Icon(Icons.Default.Close, contentDescription = strings.closeDialog, tint = Color.White)
            }
        }

        // selectedTab is shared with the caller. Clicking a tab writes its index, which both moves
        // the indicator and switches the when branch below.
        ScrollableTabRow(
            selectedTabIndex = selectedTab.value,
            containerColor = Color.White,
            contentColor = theme.primaryColor,
            edgePadding = 8.dp,
        ) {
            // Labels come from the caller, but the when below handles only indices 0 to 4, so a
            // label at any other index opens an empty pane.
            tabs.forEachIndexed { index, label ->
                Tab(selected = selectedTab.value == index, onClick = { selectedTab.value = index }) {
                    Text(
                        label,
                        fontSize = 12.sp,
                        fontWeight = if (selectedTab.value == index) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 12.dp),
                    )
                }
            }
        }

        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            when (selectedTab.value) {
                0 -> {
                    // These labels are fixed literals rather than AppStrings entries, so they stay
                    // the same whatever the app language is.
                    SettingsField("ஜோதிடர் பெயர் (Astrologer Name)", tempName)
                    SettingsField("நிறுவனம் / பட்டம் (Title)", tempTitle)
                    SettingsField("தொலைபேசி (Phone)", tempPhone)
                    SettingsField("முகவரி / இணையதளம் (Address)", tempAddress)
                    SettingsField("வாழ்த்து வாசகம் (Tagline)", tempTagline)
                    SettingsImageRow("இடது படம் / லோகோ (Left Image)", tempLeftImage, theme)
                    SettingsImageRow("வலது படம் (Right Image)", tempRightImage, theme)
                    // The profile is built from the temp values at click time. onSaveAstrologer is
                    // called first and the dialog is dismissed afterwards. Closing through the
                    // header button never calls onSaveAstrologer.
                    Button(
                        onClick = {
                            onSaveAstrologer(
                                AstrologerProfile(
                                    name = tempName.value,
                                    title = tempTitle.value,
                                    phone = tempPhone.value,
                                    address = tempAddress.value,
                                    tagline = tempTagline.value,
                                    leftImage = tempLeftImage.value,
                                    rightImage = tempRightImage.value,
                                ),
                            )
                            onDismissRequest()
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = theme.primaryColor),
                        modifier = Modifier.align(Alignment.End),
                    ) {
                        Text("💾 சேமி (Save)", color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
                // Read-only description of the calculation settings; nothing on this tab can be
                // selected or changed.
                1 -> {
                    SettingsSectionTitle(strings.menuAyanamshaSystem, theme)
                    SettingsInfoLine("${strings.badgeAyanamsha}: லஹிரி / சித்ரபக்ஷ (Lahiri / Chitrapaksha)", theme)
                    SettingsInfoLine("நிராயன (சாயன அல்லாத) ராசி மண்டலம் (Sidereal zodiac)", theme)
                    SettingsInfoLine("${strings.titleVimshottariDasha} — 120 வருடச் சுழற்சி (120-year cycle)", theme)
                    SettingsInfoLine("திருக்கணித பஞ்சாங்க முறை (Thirukanitha panchangam)", theme)
                }
                // One preview card per AppTheme entry. A click calls onSelectTheme straight away,
                // without Save, and the card equal to the current theme is drawn as selected.
                2 -> AppTheme.entries.forEach { entry ->
                    SettingsThemeCard(entry, selected = entry == theme, onClick = { onSelectTheme(entry) })
                }
                3 -> {
                    // remember keeps each directory lookup only while this branch stays composed.
                    // Switching to another tab and back runs the lookups again.
                    val storageDir = remember { AppPlatform.getStorageDir("TamilHoroscopeApp") }
                    val pdfDir = remember { AppPlatform.getPdfExportDir() }
                    SettingsSectionTitle("${strings.profilesCountLabel}: $savedProfilesCount", theme)
                    SettingsFolderRow("தரவு கோப்புறை (Data Folder)", storageDir, strings, theme)
                    SettingsFolderRow("PDF கோப்புறை (PDF Folder)", pdfDir, strings, theme)
                }
                // Two independent radio groups, one for the app language and one for the report
                // language. Each group applies its choice through its own callback as soon as it
                // is clicked.
                4 -> {
                    SettingsSectionTitle(strings.appLanguageTitle, theme)
                    SettingsInfoLine(strings.appLanguageDesc, theme)
                    AppLanguage.entries.forEach { lang ->
                        SettingsChoiceRow(lang.nativeName, lang == appLanguage, theme) { onSelectAppLanguage(lang) }
                    }
                    Spacer(Modifier.height(8.dp))
                    SettingsSectionTitle(strings.reportLanguageTitle, theme)
                    SettingsInfoLine(strings.reportLanguageDesc, theme)
                    HoroscopeLanguage.entries.forEach { lang ->
                        SettingsChoiceRow(lang.nativeName, lang == horoscopeLanguage, theme) { onSelectHoroscopeLanguage(lang) }
                    }
                }
            }
        }
    }
}

/**
 * Single-line field bound directly to a temp state. Every keystroke writes state.value, and
 * nothing is checked or trimmed.
 */
@Composable
private fun SettingsField(label: String, state: MutableState<String>) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label, fontSize = 12.sp) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Shows the stored image path (or a dash when it is blank), a button to choose a file and a button
 * to clear the path.
 */
@Composable
private fun SettingsImageRow(label: String, state: MutableState<String>, theme: AppTheme) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = theme.textDark)
            Text(state.value.ifBlank { "—" }, fontSize = 11.sp, color = theme.textMuted, maxLines = 1)
        }
        // pickImageFile is a nullable hook that takes a callback. The button is disabled when the
        // hook is null, and the temp state changes only if the picker calls back with a path.
        OutlinedButton(
            onClick = { AppPlatform.pickImageFile?.invoke { path -> state.value = path } },
            enabled = AppPlatform.pickImageFile != null,
        ) {
            Icon(Icons.Default.Image, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
            Text("படம் தேர்வு (Choose)", fontSize = 12.sp)
        }
        // Clearing writes an empty string, which shows as the dash above. The clear button is
        // disabled when the path is already blank.
        IconButton(onClick = { state.value = "" }, enabled = state.value.isNotBlank()) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

@Composable
private fun SettingsSectionTitle(text: String, theme: AppTheme) {
    Text(text, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = theme.primaryColor)
}

@Composable
private fun SettingsInfoLine(text: String, theme: AppTheme) {
    Text(text, fontSize = 13.sp, color = theme.textDark)
}

/**
 * Previews a theme in its own colors rather than the active theme's, so each card looks like the
 * theme it would apply. When selected, the border thickens to 2dp in the entry's accent color and
 * a check icon appears.
 */
@Composable
private fun SettingsThemeCard(entry: AppTheme, selected: Boolean, onClick: () -> Unit) {
    // clip comes before clickable, so the click ripple follows the same rounded 12dp shape as the
    // surface.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = entry.bgWarm,
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) entry.accentColor else entry.borderLight),
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(entry.tamilName, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = entry.textDark)
                Text(entry.englishName, fontSize = 11.sp, color = entry.textMuted)
                Row(modifier = Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Five swatches from the entry itself, each with a thin borderLight outline
                    // around the circle.
                    listOf(entry.primaryColor, entry.primaryDark, entry.accentColor, entry.accentSoft, entry.cardBg).forEach {
                        Box(Modifier.size(18.dp).clip(CircleShape).background(it).border(1.dp, entry.borderLight, CircleShape))
                    }
                }
            }
            if (selected) Icon(Icons.Default.CheckCircle, contentDescription = null, tint = entry.primaryColor)
        }
    }
}

/**
 * Shows the directory's absolute path and an open button that passes the File to
 * AppPlatform.openFolder. The button is disabled when that hook is null, and the path is shown
 * whether or not the directory exists.
 */
@Composable
private fun SettingsFolderRow(label: String, dir: File, strings: AppStrings, theme: AppTheme) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = theme.textDark)
            Text(dir.absolutePath, fontSize = 11.sp, color = theme.textMuted)
        }
        OutlinedButton(onClick = { AppPlatform.openFolder?.invoke(dir) }, enabled = AppPlatform.openFolder != null) {
            Icon(Icons.Default.FolderOpen, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
            Text(strings.btnOpenFolder, fontSize = 12.sp)
        }
    }
}

/**
 * The whole row and the radio button call the same onClick, so tapping either the label or the
 * circle makes the same choice. The row is clipped to 8dp corners before clickable, so the ripple
 * takes that shape.
 */
@Composable
private fun SettingsChoiceRow(label: String, selected: Boolean, theme: AppTheme, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label, fontSize = 13.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, color = theme.textDark)
    }
}

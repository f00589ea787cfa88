/*
 * Draws the top of the window and hosts the app's dialogs. On wide windows it shows a title row
 * with server and licence status, sign-in and window buttons, then a File, View, Settings and Help
 * menu row. On narrow windows it shows one bar with a sign-in icon and an overflow menu. Menu
 * actions write App's state holders directly, call the same helpers the form uses, or only raise a
 * show flag. The dialogs at the end are composed after either bar whenever their flag is set, so
 * each opens the same way from any menu or layout, and dismissing clears the flag.
 */
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.FilterNone
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import components.AppMenuBarDropdownContent
import components.AppSettingsDialog
import components.MobileTopBarMenuContent
import components.WindowDragHandler

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import licensing.AuthDialog
import licensing.HandshakeResponse
import licensing.LicenseManager
import licensing.UserProfile

import localization.AppLanguage
import localization.AppStrings
import localization.HoroscopeLanguage

import model.CityItem
import model.HoroscopeResponse
import model.MatchResponse
import model.WorldwideCities

import platform.AppPlatform

import repository.BackendConnection
import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.ProfileStorage
import storage.SavedProfile

import theme.AppTheme

/**
 * Window title row and menus (wide) or a compact bar with an overflow menu (narrow), plus the
 * dialogs whose flags it takes. Parameters follow the positional call in AppBoxContent.kt.
 */
@Composable
fun AppTopBarContent(
    isMobile: Boolean,
    strings: AppStrings,
    name: MutableState<String>,
    dobStr: MutableState<String>,
    tobStr: MutableState<String>,
    mobileShowResult: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    amPm: MutableState<String>,
    gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>,
    repository: HoroscopeRepository,
    selectedMode: MutableState<ViewMode>,
    isMaximized: Boolean,
    onMinimize: () -> Unit,
    onMaximizeToggle: () -> Unit,
    onClose: () -> Unit,
    dragHandler: WindowDragHandler,
    currentTheme: MutableState<AppTheme>,
    appLanguage: MutableState<AppLanguage>,
    currentUser: MutableState<UserProfile?>,
    licenseState: MutableState<HandshakeResponse?>,
    savedProfiles: MutableState<List<SavedProfile>>,
    showAuthDialog: MutableState<Boolean>,
    showActivationDialog: MutableState<Boolean>,
    showSavedProfilesDialog: MutableState<Boolean>,
    settingsInitialTab: MutableState<Int>,
    showSettingsDialog: MutableState<Boolean>,
    helpInitialTab: MutableState<Int>,
    showHelpDialog: MutableState<Boolean>,
    horoscopeData: MutableState<HoroscopeResponse?>,
    profileActionMessage: MutableState<String?>,
    horoscopeLanguage: MutableState<HoroscopeLanguage>,
    errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    pdfExportStatus: MutableState<String?>,
    isPdfExporting: MutableState<Boolean>,
    astrologerProfile: MutableState<AstrologerProfile>,
    lastExportedPdfFile: MutableState<File?>,
    isNavRailCollapsed: MutableState<Boolean>,
    showCityDialog: MutableState<Boolean>,
    showUpdateDialog: MutableState<Boolean>,
    matchResult: MutableState<MatchResponse?>
) {
    val theme = currentTheme.value

    // Keyed on strings, coroutineScope and repository. A language change produces new strings, so
    // the handler is rebuilt to carry the current ones; the state holders are the same objects on
    // every pass and need no key.
    val onSelectAppLanguage = remember(strings, coroutineScope, repository) {
        AppLanguageChange(
            appLanguage, horoscopeLanguage, currentTheme, horoscopeData, name, dobStr,
            coroutineScope, strings, repository, errorMessage, horoscopeRequestSeq, isLoading,
            pdfExportStatus, tobStr, amPm, gender, selectedCityItem, selectedMode, mobileShowResult
        )
    }
    // Built the same way for the horoscope-language picker, with that language's holder first.
    // Both handlers go to the settings dialog, and the app-language one also goes to the narrow
    // overflow menu.
    val onSelectHoroscopeLanguage = remember(strings, coroutineScope, repository) {
        UpdateHoroscopeLanguageRef(
            horoscopeLanguage, appLanguage, currentTheme, horoscopeData, name, dobStr,
            coroutineScope, strings, repository, errorMessage, horoscopeRequestSeq, isLoading,
            pdfExportStatus, tobStr, amPm, gender, selectedCityItem, selectedMode, mobileShowResult
        )
    }
    // Saves all three settings together, so the stored settings pair the new theme with the
    // current two languages.
    val onSelectTheme: (AppTheme) -> Unit = { t ->
        currentTheme.value = t
        saveUserSettings(appLanguage.value, horoscopeLanguage.value, t)
    }
    // The same reset the form's refresh button performs.
    val onNewHoroscope = {
        resetForm(
            name, dobStr, tobStr, amPm, gender, selectedCityItem, horoscopeData, errorMessage,
            profileActionMessage, mobileShowResult, horoscopeRequestSeq, isLoading,
        )
    }
    // Sets the tab before the flag, so the dialog opens on the requested tab; the Settings menu
    // passes 0, 1 or 2.
    val openSettings = { tab: Int ->
        settingsInitialTab.value = tab
        showSettingsDialog.value = true
    }

    // null while the backend is still starting.
    val serverReady = remember { mutableStateOf<Boolean?>(null) }
    // Runs once and suspends until BackendConnection.ready yields its result, so the status reads
    // as connecting until then.
    LaunchedEffect(Unit) { serverReady.value = BackendConnection.ready.await() }

    // Minimise, maximise or restore, and close, with the middle icon following isMaximized; both
    // layouts use this.
    val windowButtons = @Composable {
        WindowButton(Icons.Default.Remove, theme, onMinimize)
        WindowButton(if (isMaximized) Icons.Default.FilterNone else Icons.Default.CropSquare, theme, onMaximizeToggle)
        WindowButton(Icons.Default.Close, theme, onClose)
    }

    if (!isMobile) {
        Column(Modifier.fillMaxWidth()) {
            // The whole coloured title row sits inside dragHandler.DragArea; the menu row below it
            // does not.
            dragHandler.DragArea(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.fillMaxWidth().background(theme.primaryColor).padding(start = 14.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(
                            strings.windowTitle, color = theme.cardBg, fontSize = 15.sp,
                            fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        Text(strings.windowSubtitle, color = theme.accentColor, fontSize = 11.sp)
                    }
                    ServerStatus(serverReady.value, strings, theme)
                    // Shown only once a handshake exists; clicking it opens licence activation.
                    licenseState.value?.let { license ->
                        LicenseChip(license, strings) { showActivationDialog.value = true }
                    }
                    TextButton(onClick = { showAuthDialog.value = true }) {
                        Icon(Icons.Default.AccountCircle, contentDescription = null, tint = theme.cardBg, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(6.dp))
                        // Falls back to a fixed bilingual sign-in label when no user is signed in.
                        Text(
                            currentUser.value?.full_name ?: "உள்நுழைக (Sign In)",
                            color = theme.cardBg, fontSize = 12.sp, maxLines = 1
                        )
                    }
                    windowButtons()
                }
            }

            // Each menu has its own open flag. They are remembered inside the wide branch, so
            // switching to the narrow layout and back starts them closed.
            val fileOpen = remember { mutableStateOf(false) }
            val viewOpen = remember { mutableStateOf(false) }
            val settingsOpen = remember { mutableStateOf(false) }
            val helpOpen = remember { mutableStateOf(false) }
            Row(
                Modifier.fillMaxWidth().background(theme.cardBg).padding(horizontal = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every entry goes through MenuEntry, which closes the File menu before running
                // its action.
                TopMenu(strings.menuFile, theme, fileOpen) {
                    MenuEntry(strings.menuNew, fileOpen) { onNewHoroscope() }
                    MenuEntry(strings.menuSave, fileOpen) {
                        saveFormProfile(
                            name, dobStr, tobStr, amPm, gender, selectedCityItem, strings,
                            savedProfiles, profileActionMessage, errorMessage
                        )
                    }
                    MenuEntry(strings.menuOpenProfiles, fileOpen) { showSavedProfilesDialog.value = true }
                    HorizontalDivider()
                    // Simple export first, then full, the same false-then-true order as the
                    // result-area buttons.
                    for (full in listOf(false, true)) {
                        MenuEntry(if (full) strings.menuExportFullPdf else strings.menuExportSimplePdf, fileOpen) {
                            exportHoroscopePdf(
                                full, name, dobStr, tobStr, amPm, gender, selectedCityItem,
                                horoscopeLanguage.value, coroutineScope, strings, repository,
                                pdfExportStatus, isPdfExporting, lastExportedPdfFile
                            )
                        }
                    }
                    HorizontalDivider()
                    MenuEntry(strings.menuExit, fileOpen, onClick = onClose)
                }
                TopMenu(strings.menuView, theme, viewOpen) {
                    val modes = listOf(
                        ViewMode.DASHBOARD to strings.menuDashboardView,
                        ViewMode.SIMPLE to strings.menuSimpleView,
                        ViewMode.COMPLETE to strings.menuCompleteView,
                        ViewMode.MATCHING to strings.menuMatchingView,
                    )
                    // The current mode gets the check mark, and a click writes selectedMode, the
                    // holder the navigation rail also writes.
                    for ((mode, label) in modes) {
                        MenuEntry(label, viewOpen, checked = selectedMode.value == mode) { selectedMode.value = mode }
                    }
                    HorizontalDivider()
                    // checked = false still gives this entry a leading slot, drawn empty, like the
                    // unchecked view entries; the label names what a click will do.
                    MenuEntry(
                        if (isNavRailCollapsed.value) strings.menuExpandRail else strings.menuCollapseRail, viewOpen, checked = false
                    ) { isNavRailCollapsed.value = !isNavRailCollapsed.value }
                    // Checked while maximised; it calls the same toggle as the title-row window
                    // button.
                    MenuEntry(strings.menuFullScreen, viewOpen, checked = isMaximized, onClick = onMaximizeToggle)
                }
                TopMenu(strings.menuSettings, theme, settingsOpen) {
                    // All settings and Branding both open tab 0; themes use tab 2 and the
                    // ayanamsha system uses tab 1.
                    MenuEntry(strings.menuAllSettings, settingsOpen) { openSettings(0) }
                    MenuEntry(strings.menuBranding, settingsOpen) { openSettings(0) }
                    // The form's CitySelectionDialog (AppMainContent) opens on this flag.
                    MenuEntry(strings.menuWorldwideCities, settingsOpen) { showCityDialog.value = true }
                    MenuEntry(strings.menuThemes, settingsOpen) { openSettings(2) }
                    MenuEntry(strings.menuAyanamshaSystem, settingsOpen) { openSettings(1) }
                }
                TopMenu(strings.menuHelp, theme, helpOpen) {
                    // Built from two callbacks and then invoked with this menu's ColumnScope. The
                    // first callback opens help at the tab it is given. The second opens tab 3,
                    // which HelpDialog shows as the About page.
                    AppMenuBarDropdownContent(
                        { helpInitialTab.value = it; showHelpDialog.value = true },
                        { helpInitialTab.value = 3; showHelpDialog.value = true },
                        strings, helpOpen, theme, appLanguage.value
                    ).invoke(this)
                }
            }
            HorizontalDivider(color = theme.borderLight)
        }
    } else {
        // Narrow-layout flags for the overflow menu and its language and theme sub-lists, all
        // handed to MobileTopBarMenuContent.
        val overflowOpen = remember { mutableStateOf(false) }
        val langExpanded = remember { mutableStateOf(false) }
        val themeExpanded = remember { mutableStateOf(false) }
        dragHandler.DragArea(Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth().heightIn(min = 56.dp).background(theme.primaryColor).padding(start = 14.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    strings.windowTitle, color = theme.cardBg, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { showAuthDialog.value = true }) {
                    Icon(Icons.Default.AccountCircle, contentDescription = currentUser.value?.full_name, tint = theme.cardBg)
                }
                Box {
                    IconButton(onClick = { overflowOpen.value = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = null, tint = theme.cardBg)
                    }
                    DropdownMenu(expanded = overflowOpen.value, onDismissRequest = { overflowOpen.value = false }) {
                        // The overflow menu receives New, settings at tab 0, help at tab 0, and
                        // the app-language and theme handlers built above.
                        with(
                            MobileTopBarMenuContent(
                                onNewHoroscope, { openSettings(0) },
                                { helpInitialTab.value = 0; showHelpDialog.value = true },
                                strings, overflowOpen, theme, appLanguage.value, langExpanded,
                                onSelectAppLanguage, themeExpanded, onSelectTheme
                            )
                        ) { Content() }
                    }
                }
                // Window buttons are composed here only when not running on Android.
                if (!AppPlatform.isAndroid) windowButtons()
            }
        }
    }

    // Saving the astrologer profile writes it to storage before updating the holder. The dialog
    // also receives the saved-profile count and both language handlers.
    if (showSettingsDialog.value) {
        AppSettingsDialog(
            initialTab = settingsInitialTab.value,
            theme = theme,
            astrologerProfile = astrologerProfile.value,
            onSaveAstrologer = {
                ProfileStorage.saveAstrologer(it)
                astrologerProfile.value = it
            },
            onSelectTheme = onSelectTheme,
            savedProfilesCount = savedProfiles.value.size,
            strings = strings,
            appLanguage = appLanguage.value,
            onSelectAppLanguage = onSelectAppLanguage,
            horoscopeLanguage = horoscopeLanguage.value,
            onSelectHoroscopeLanguage = onSelectHoroscopeLanguage,
            onDismissRequest = { showSettingsDialog.value = false },
        )
    }
    // A successful sign-in stores the user and refreshes the licence in a coroutine. Logout clears
    // LicenseManager and the user and closes the dialog, leaving licenseState as it was.
    if (showAuthDialog.value) {
        AuthDialog(
            theme = theme,
            appLanguage = appLanguage.value,
            currentUser = currentUser.value,
            onDismiss = { showAuthDialog.value = false },
            onAuthSuccess = {
                currentUser.value = it
                coroutineScope.launch { refreshLicense(licenseState, currentUser) }
            },
            onLogout = {
                LicenseManager.logout()
                currentUser.value = null
                showAuthDialog.value = false
            },
            onOpenLicenseActivation = { showActivationDialog.value = true },
        )
    }
    // Activation writes the new handshake into licenseState itself, so the chip updates without
    // another refresh.
    if (showActivationDialog.value) {
        LicenseActivationDialog(strings, coroutineScope, licenseState) { showActivationDialog.value = false }
    }
    // Loading a profile copies its fields into the form and clears only errorMessage; the shown
    // horoscope stays until the next calculation.
    if (showSavedProfilesDialog.value) {
        SavedProfilesDialog(
            strings, theme, savedProfiles,
            onOpen = { p ->
                name.value = p.name
                dobStr.value = p.dob
                tobStr.value = p.tob
                amPm.value = p.ampm
                gender.value = p.gender
                selectedCityItem.value = profileCity(p)
                errorMessage.value = null
                showSavedProfilesDialog.value = false
            },
            onDismiss = { showSavedProfilesDialog.value = false },
        )
    }
    if (showHelpDialog.value) {
        HelpDialog(helpInitialTab.value, strings, theme, appLanguage.value) { showHelpDialog.value = false }
    }
    // Needs both the flag set by App's start-up check and a handshake to describe the update.
    val update = licenseState.value
    if (showUpdateDialog.value && update != null) {
        UpdateDialog(update, strings) { showUpdateDialog.value = false }
    }
}

/**
 * Fixed 36 dp target with an 18 dp icon in the title-row text colour; no content description is
 * given.
 */
@Composable
private fun WindowButton(icon: ImageVector, theme: AppTheme, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(36.dp)) {
        Icon(icon, contentDescription = null, tint = theme.cardBg, modifier = Modifier.size(18.dp))
    }
}

/**
 * Three states: null while the backend is still starting, true when ready, false otherwise, each
 * with its own dot colour and label.
 */
@Composable
private fun ServerStatus(ready: Boolean?, strings: AppStrings, theme: AppTheme) {
    val (color, text) = when (ready) {
        true -> Color(0xFF22C55E) to strings.serverOnline
        false -> Color(0xFFEF4444) to "சர்வர் இல்லை (Offline)"
        null -> Color(0xFFF59E0B) to "இணைக்கிறது… (Connecting)"
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(8.dp).background(color, CircleShape))
        Spacer(Modifier.width(6.dp))
        Text(text, color = theme.cardBg, fontSize = 11.sp)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LicenseChip(license: HandshakeResponse, strings: AppStrings, onClick: () -> Unit) {
    // Any status other than TRIAL, LOCKED or EXPIRED, including an unrecognised one, takes the
    // third colour.
    val color = when (license.status) {
        "TRIAL" -> Color(0xFFD97706)
        "LOCKED", "EXPIRED" -> Color(0xFFDC2626)
        else -> Color(0xFF16A34A)
    }
    // Hovering shows why the licence is in this state.
    TooltipArea(
        tooltip = {
            if (license.lock_message.isNotBlank()) {
                // Drawn only for a non-blank lock_message, so otherwise hovering shows nothing.
                Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFF1F2937), shadowElevation = 4.dp) {
                    Text(
                        license.lock_message, color = Color.White, fontSize = 12.sp,
                        modifier = Modifier.widthIn(max = 320.dp).padding(8.dp)
                    )
                }
            }
        }
    ) {
        Surface(onClick = onClick, shape = RoundedCornerShape(50), color = color) {
            // Shows status and days left: status TRIAL with days_left 7 reads "TRIAL • 7" followed
            // by strings.unitDays.
            Text(
                "${license.status} • ${license.days_left} ${strings.unitDays}",
                color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
    }
}

@Composable
private fun TopMenu(title: String, theme: AppTheme, open: MutableState<Boolean>, content: @Composable ColumnScope.() -> Unit) {
    // The Box anchors the dropdown to its button. The caller owns the open flag so MenuEntry can
    // close the menu.
    Box {
        TextButton(onClick = { open.value = true }) {
            Text(title, color = theme.textDark, fontSize = 13.sp)
        }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }, content = content)
    }
}

/** A menu item that closes its menu before running its action. */
@Composable
private fun MenuEntry(text: String, open: MutableState<Boolean>, checked: Boolean? = null, onClick: () -> Unit) {
    DropdownMenuItem(
        text = { Text(text, fontSize = 13.sp) },
        onClick = {
            open.value = false
            onClick()
        },
        // A check-mark slot only for items that can be checked.
        leadingIcon = checked?.let { c ->
            @Composable { if (c) Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(17.dp)) }
        },
    )
}

@Composable
private fun LicenseActivationDialog(
    strings: AppStrings,
    coroutineScope: CoroutineScope,
    licenseState: MutableState<HandshakeResponse?>,
    onDismiss: () -> Unit,
) {
    // Key, busy flag and error live in the dialog and are lost when it closes; the machine id is
    // read once per opening.
    val key = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val hardwareId = remember { LicenseManager.hardwareId }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("உரிமம் செயல்படுத்தல் (Licence Activation)", fontSize = 17.sp) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = key.value,
                    onValueChange = { key.value = it },
                    label = { Text("உரிம விசை (Licence Key)") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Text("இந்தக் கணினியின் அடையாளம் (Machine ID)", fontSize = 12.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SelectionContainer(Modifier.weight(1f)) { Text(hardwareId, fontSize = 11.sp) }
                    // Copy does nothing where the platform leaves copyToClipboard unset, but the
                    // id above is also selectable.
                    IconButton(onClick = { AppPlatform.copyToClipboard?.invoke(hardwareId) }) {
                        Icon(Icons.Default.ContentCopy, contentDescription = "Copy", modifier = Modifier.size(18.dp))
                    }
                }
                error.value?.let { Text(it, color = Color(0xFFDC2626), fontSize = 12.sp) }
            }
        },
        confirmButton = {
            Button(
                enabled = !busy.value && key.value.isNotBlank(),
                onClick = {
                    busy.value = true
                    error.value = null
                    coroutineScope.launch {
                        // Launched in the caller's scope, so closing the dialog does not cancel a
                        // running activation. On success the handshake is applied and the dialog
                        // closes. On failure the exception's message, or its toString when there
                        // is none, is shown. busy is cleared in both cases, which re-enables the
                        // button.
                        LicenseManager.activateLicense(key.value)
                            .onSuccess {
                                applyLicenseState(licenseState, it)
                                onDismiss()
                            }
                            .onFailure { error.value = it.message ?: it.toString() }
                        busy.value = false
                    }
                },
            ) { Text("செயல்படுத்து (Activate)") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.closeDialog) } },
    )
}

/** The saved city, or a CUSTOM city rebuilt from the profile's own coordinates. */
private fun profileCity(p: SavedProfile): CityItem {
    // A saved custom latitude is what marks a custom city. A missing longitude becomes 0.0, a
    // missing time zone becomes 5.5, and the id keeps the profile's city value.
    val lat = p.customLat
    if (lat != null) {
        val cityName = p.customCityName ?: ""
        return CityItem(
            id = p.city, nameTamil = cityName, nameEnglish = cityName, region = "CUSTOM",
            country = "CUSTOM CONFIG", flag = "📍", lat = lat, lon = p.customLon ?: 0.0,
            tz = p.customTz ?: 5.5, category = "CUSTOM"
        )
    }
    // Otherwise the city is looked up by id, and an id not found in WorldwideCities falls back to
    // the default city without notice.
    return WorldwideCities.byId(p.city) ?: WorldwideCities.default
}

/**
 * Prefers the custom name, then the looked-up city's short name, then the raw id.
 */
private fun profileCityName(p: SavedProfile): String =
    p.customCityName ?: WorldwideCities.byId(p.city)?.getShortDisplayName() ?: p.city

@Composable
private fun SavedProfilesDialog(
    strings: AppStrings,
    theme: AppTheme,
    savedProfiles: MutableState<List<SavedProfile>>,
    onOpen: (SavedProfile) -> Unit,
    onDismiss: () -> Unit,
) {
    // The search text lives only in the dialog and starts empty each time it opens.
    val query = remember { mutableStateOf("") }
    // Trimmed, and a blank query matches every profile.
    val q = query.value.trim()
    // Matches case-insensitively on the name or the displayed city name, recomputed on every
    // keystroke.
    val shown = savedProfiles.value.filter {
        it.name.contains(q, ignoreCase = true) || profileCityName(it).contains(q, ignoreCase = true)
    }
    // usePlatformDefaultWidth = false lets the Surface's own limits set the size: 92% of the width
    // up to 560 dp, and at most 600 dp tall.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            shape = RoundedCornerShape(16.dp), color = Color.White,
            modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth(0.92f).heightIn(max = 600.dp),
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(strings.savedProfilesDialogTitle, color = theme.primaryColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text(strings.savedProfilesDialogSubtitle, color = theme.textMuted, fontSize = 12.sp)
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    placeholder = { Text(strings.searchProfilesPlaceholder, fontSize = 13.sp) },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                )
                if (shown.isEmpty()) {
                    Text(strings.noProfilesFound, color = theme.textMuted, fontSize = 13.sp, modifier = Modifier.padding(vertical = 16.dp))
                }
                // weight(1f, fill = false) lets the list take only the height its rows need,
                // within the space left above the close button.
                LazyColumn(Modifier.weight(1f, fill = false)) {
                    // Keyed by profile id so rows keep their identity across deletions; LazyColumn
                    // requires these keys to be unique.
                    items(shown, key = { it.id }) { p ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(p.name, color = theme.textDark, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                                // Stored digits are formatted for display: dob "15081990" and tob
                                // "0930" read "15-08-1990 • 09:30", followed by AM or PM.
                                Text(
                                    "${formatDob(p.dob)} • ${formatTob(p.tob)} ${p.ampm} • ${profileCityName(p)}",
                                    color = theme.textMuted, fontSize = 11.sp
                                )
                            }
                            TextButton(onClick = { onOpen(p) }) { Text(strings.loadProfileBtn) }
                            // Deletion takes effect at once, with no confirmation, and the list
                            // becomes whatever ProfileStorage returns.
                            TextButton(onClick = { savedProfiles.value = ProfileStorage.deleteProfile(p.id) }) {
                                Text(strings.deleteProfileBtn, color = Color(0xFFDC2626))
                            }
                        }
                        HorizontalDivider(color = theme.borderLight)
                    }
                }
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text(strings.closeDialog) }
            }
        }
    }
}

// Stored as digits: DDMMYYYY and HHMM.
private fun formatDob(d: String) = if (d.length == 8) "${d.take(2)}-${d.substring(2, 4)}-${d.drop(4)}" else d

/**
 * Inserts a colon only for exactly four digits; any other length is shown as stored.
 */
private fun formatTob(t: String) = if (t.length == 4) "${t.take(2)}:${t.drop(2)}" else t

@Composable
private fun HelpDialog(initialTab: Int, strings: AppStrings, theme: AppTheme, appLanguage: AppLanguage, onDismiss: () -> Unit) {
    // Keyed on initialTab, so opening at a different tab resets the selection; clicking tabs
    // afterwards changes only this local state.
    val tab = remember(initialTab) { mutableStateOf(initialTab) }
    val titles = listOf(strings.menuUserGuide, shortcutsTitle(appLanguage), precisionTitle(appLanguage), strings.menuAbout)
    // Sized by the Surface: 92% of the width up to 640 dp, and 85% of the height up to 600 dp.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            shape = RoundedCornerShape(16.dp), color = Color.White,
            modifier = Modifier.widthIn(max = 640.dp).fillMaxWidth(0.92f).heightIn(max = 600.dp).fillMaxHeight(0.85f),
        ) {
            Column {
                ScrollableTabRow(selectedTabIndex = tab.value, edgePadding = 0.dp) {
                    titles.forEachIndexed { i, title ->
                        Tab(selected = tab.value == i, onClick = { tab.value = i }, text = { Text(title, fontSize = 12.sp) })
                    }
                }
                Box(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                    // Indexes follow titles: 0 is the guide, 1 shortcuts, 2 precision, and 3 or
                    // any larger value shows the About page built from the window title and
                    // subtitle.
                    when (tab.value) {
                        0 -> GuideScreen()
                        1 -> ShortcutsScreen(appLanguage)
                        2 -> PrecisionScreen(appLanguage)
                        else -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(strings.windowTitle, color = theme.primaryColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Text(strings.windowSubtitle, fontSize = 13.sp)
                        }
                    }
                }
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End).padding(8.dp)) { Text(strings.closeDialog) }
            }
        }
    }
}

@Composable
private fun UpdateDialog(update: HandshakeResponse, strings: AppStrings, onDismiss: () -> Unit) {
    // Shows the handshake's latest version, and the announcement only when it is non-blank.
    // Download hands download_url to the platform's openUrl hook and does nothing where that hook
    // is unset.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("புதிய பதிப்பு (New version) ${update.latest_version}", fontSize = 17.sp) },
        text = { if (update.announcement.isNotBlank()) Text(update.announcement, fontSize = 13.sp) },
        confirmButton = {
            Button(onClick = { AppPlatform.openUrl?.invoke(update.download_url) }) { Text("பதிவிறக்கு (Download)") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(strings.closeDialog) }
        },
    )
}

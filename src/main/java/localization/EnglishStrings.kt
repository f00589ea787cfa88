/*
 * Supplies the English text for every label, menu, message and report heading the interface asks
 * for through AppStrings, as one singleton object. Nearly all members are fixed string literals,
 * so each is built once, when the object is first used, and then shared by every caller. The only
 * computed member is formatDashaPeriod, which joins its three arguments with this object's own
 * mahaDashaSuffix. To change English wording, you edit a literal here. To add a key, AppStrings
 * must declare it first, because every member here is an override.
 */
package localization

/**
 * Each property has an inferred String type. Because every property overrides a declaration in
 * AppStrings, a literal here cannot be removed or renamed unless the interface changes with it.
 */
object EnglishStrings : AppStrings {
    override val windowTitle = "Tamil Thirukanitha Astrology • Vedic Horoscope Studio"
    override val windowSubtitle = "v1.9.1 Pro"
    /**
     * The status wording is a fixed literal, so it says online no matter what the actual server
     * state is.
     */
    override val serverOnline = "Server Ready (Online)"

    // Menu Bar
    override val menuFile = "📁 File"
    override val menuView = "👁️ View"
    override val menuSettings = "⚙️ Settings"
    override val menuHelp = "❓ Help"

    override val menuNew = "New Horoscope"
    override val menuSave = "Save Horoscope"
    override val menuOpenProfiles = "Saved Profiles..."
    /**
     * The page counts in these menu labels are plain text, and nothing in this object derives
     * them, so they must be edited by hand if the generated documents change.
     */
    override val menuExportSimplePdf = "Export Simple 1-Page PDF"
    override val menuExportFullPdf = "Export 26-Page Full Horoscope PDF"
    override val menuExit = "Exit"

    override val menuDashboardView = "Full Dashboard"
    override val menuSimpleView = "Simple Horoscope Sheet"
    override val menuCompleteView = "26-Page Horoscope Booklet"
    override val menuMatchingView = "Marriage Compatibility (Matching)"
    override val menuExpandRail = "Expand Side Navigation"
    override val menuCollapseRail = "Collapse Side Navigation"
    override val menuFullScreen = "Full Screen Mode"

    override val menuAllSettings = "All Settings..."
    override val menuBranding = "Astrologer Branding & Logo"
    /**
     * The count of 315 is literal text and is not computed from any city list, so it does not
     * follow changes to that data.
     */
    override val menuWorldwideCities = "315+ Worldwide Cities & Locations"
    override val menuThemes = "Color Themes..."
    override val menuAyanamshaSystem = "Thirukanitha System & Lahiri Ayanamsha"

    override val menuUserGuide = "User Guide"
    override val menuAbout = "About Horoscope Studio"

    // Sidebar Navigation
    override val navDashboard = "Dashboard"
    override val navSimpleSheet = "Simple Sheet"
    override val navBooklet = "Booklet"
    override val navMatching = "Matching"

    // Form Section
    override val formHeader = "Birth Details"
    override val resetFormTooltip = "Reset Form"
    override val fieldName = "Name"
    override val placeholderName = "e.g. Sundar"
    override val genderMale = "Male"
    override val genderFemale = "Female"
    override val fieldDob = "Date of Birth"
    /**
     * The format and example shown here match the text of errInvalidDob, so users see the same
     * rule before and after a mistake; keep both strings in step if the accepted date pattern
     * changes.
     */
    override val placeholderDob = "DD-MM-YYYY (e.g. 01-11-1998)"
    override val fieldTob = "Time of Birth"
    /**
     * The pattern shown here matches the one that errInvalidTob repeats, so the two strings should
     * change together.
     */
    override val placeholderTob = "HH:MM"
    override val fieldCity = "Birth Place (City)"
    override val changeCity = "Change"
    override val btnCalculate = "🔮 Calculate Horoscope"
    override val calculating = "Calculating..."
    override val btnSaveHoroscope = "💾 Save This Profile"
    override val profileSavedSuccess = "✅ Horoscope profile saved successfully!"

    // Breadcrumb & Export Row
    override val breadcrumbDashboard = "Dashboard View"
    override val breadcrumbDashboardSub = "Rasi, Navamsa, and Dasha Balance"
    override val breadcrumbSimple = "Simple 1-Page Printable Chart"
    override val breadcrumbSimpleSub = "Traditional Single Sheet Layout"
    override val breadcrumbComplete = "Comprehensive 9-Page Booklet"
    override val breadcrumbCompleteSub = "Panchangam, Bhavas, and Predictions"
    override val breadcrumbMatching = "Marriage Compatibility Analysis"
    override val breadcrumbMatchingSub = "10 Kootas & Dosha Samyam"

    override val btnSimplePdf = "📄 Simple PDF"
    override val btnMatchPdf = "📄 Match PDF"
    override val btnFullPdf = "📚 9-Page Booklet PDF"
    override val btnOpenPdf = "Open PDF"
    override val btnOpenFolder = "Folder"

    // Matching Form
    override val matchTitle = "💍 Marriage Matching Calculation"
    override val matchTabStars = "🌟 Star & Sign Selection"
    override val matchTabBirth = "📝 Full Birth Details"
    override val brideSection = "👰 Bride"
    override val groomSection = "🤵 Groom"
    override val brideStar = "Bride Star"
    override val brideRasi = "Bride Rasi"
    override val groomStar = "Groom Star"
    override val groomRasi = "Groom Rasi"
    /**
     * This text is the English label for the Mars dosha option on the matching form.
     */
    override val chevvaiDoshaPresent = "Mars / Manglik Dosha Present"
    override val btnCalculateMatch = "💍 Calculate 10 Koota Matches"
    /**
     * This text is the same as calculating, but it is a separate member, so each language can word
     * the two states differently without one affecting the other.
     */
    override val calculatingMatch = "Calculating..."

    // Settings Screen
    override val settingsTitle = "⚙️ Application Settings"
    override val settingsSubtitle = "Branding, Ephemeris Calculations, Themes & Languages"
    override val tabBranding = "🏷️ Astrologer Branding"
    override val tabCalculation = "🪐 Calculation & Ephemeris"
    override val tabThemes = "🎨 Color Themes"
    override val tabStorage = "💾 Storage & Profiles"
    override val tabLanguage = "🌐 Language & Localization"
    override val appLanguageTitle = "Application Interface Language (UI)"
    override val appLanguageDesc = "Controls menus, forms, buttons, and navigation"
    override val reportLanguageTitle = "Horoscope Report & PDF Language"
    override val reportLanguageDesc = "Controls astrological charts, tables, and PDF printouts"

    // Profiles bar
    override val profilesCountLabel = "Profiles"
    override val languagePillLabel = "Language"

    // Table Header
    override val thPlanet = "Planet"
    override val thRasi = "Rasi / Sign"
    override val thDegrees = "Degrees"
    override val thNakshatra = "Nakshatra"
    override val thPada = "Pada"
    override val thNakshatraPada = "Nakshatra & Pada"
    override val thStarLord = "Star Lord"
    override val thDegreeMinute = "Deg : Min"
    override val thDignity = "Dignity"
    override val dignityNeutral = "Neutral"

    // Simple Sheet Chips
    override val badgeAyanamsha = "Ayanamsha"
    override val badgePakshamThithi = "Paksha & Thithi"

    // Chart and dasha labels
    override val cardLagna = "Ascendant (Lagna)"
    override val cardMoonRasi = "Moon Sign (Rasi)"
    override val cardNakshatra = "Birth Star (Nakshatra)"
    /**
     * The leading space lets this be appended straight to a value: "3" followed by this suffix
     * reads "3 Pada".
     */
    override val labelPadaSuffix = " Pada"
    override val labelLetters = "Syllables"
    override val cardBirthDasha = "Birth Dasha Balance"
    override val labelStartingLord = "Starting Lord"
    /**
     * The emoji titles head the charts. rasiChartTitle and navamsaChartTitle below are plain,
     * short names for the same charts, so there are two strings to keep in line for each chart.
     */
    override val titleRasiChart = "🕉️ Rasi Chart (D1)"
    override val titleNavamsaChart = "✨ Navamsa Chart (D9)"
    /**
     * The trailing colon and space let text be joined straight after it, with no added separator.
     */
    override val labelLagnaColon = "Lagna: "
    override val labelNavamsaD9 = "D9 Divisional"
    override val rasiChartTitle = "Rasi"
    override val navamsaChartTitle = "Navamsa"
    override val titlePlanetaryPositions = "🪐 Planetary Positions & Star Placements"
    override val titleVimshottariDasha = "⏳ Vimshottari Dasha System"
    override val labelRunningDashaPeriod = "✨ Current Running Dasha Period:"
    override val thDashaLord = "Dasha Lord"
    override val thStartDate = "Start Date"
    override val thEndDate = "End Date"
    override val thDuration = "Duration"
    override val thStatus = "Status"
    override val badgeCurrentDasha = "Current"

    // unit suffix
    override val unitYears = "Y"
    override val unitMonths = "M"
    override val unitDays = "D"

    // Default values / Content labels
    override val defaultNativeName = "Native"
    /**
     * formatDashaPeriod places this word between the lord and the bracketed range, so editing it
     * changes every formatted dasha line as well.
     */
    override val mahaDashaSuffix = "Maha Dasha"
    override val labelFather = "Father"
    override val labelMother = "Mother"
    override val labelLagna = "Lagna"
    override val labelRasi = "Rasi"
    override val labelNakshatra = "Nakshatra"
    override val labelPakshamThithi = "Paksha / Thithi"
    override val labelYogamKaranam = "Yoga / Karana"
    override val labelWeekday = "Weekday"
    override val labelCalendarDate = "Vedic Date"
    override val labelThithiSoonya = "Thithi Soonya"
    override val labelBirthDate = "Date"
    override val labelBirthTime = "Time"
    override val labelUdayathiNazhigai = "Udayadhi Nazhigai"
    override val labelBirthPlace = "Place"
    override val labelCoordinates = "Lat / Lon"
    override val labelTimezoneCorrection = "Timezone Offset"
    override val labelSunrise = "Sunrise"
    override val labelSunset = "Sunset"
    override val labelGender = "Gender"
    override val labelNakshatraLetters = "Star Letters"
    override val labelPrecisePositions = "Precise Nirayana Planetary Positions (Thirukanitha)"

    // Matching report
    override val matchReportTitle = "💍 Marriage Compatibility Analysis Report 💍"
    override val matchReportSubtitle = "Thirukanitha Ephemeris • South Indian 10 Kootas & Dosha Samyam"
    override val brideCardTitle = "👰 Bride"
    override val groomCardTitle = "🤵 Groom"
    override val labelGana = "Gana"
    override val labelYoni = "Yoni"
    override val labelRajju = "Rajju"
    override val matchVerdictLabel = "Match Result"
    override val matchPoruthamsCount = "Matches"
    override val labelSevaiDoshaSamyam = "Mars / Kuja Dosha Balance (Dosha Samyam)"
    /**
     * The status emoji are part of these strings, so this text is meant to be shown as it is
     * rather than compared against.
     */
    override val labelMatches = "Matched ✅"
    override val labelNotMatches = "Not Matched ⚠️"
    override val titleTenPoruthamsDetail = "📋 Detailed Breakdown of 10 Kootas"
    override val labelVitalMatch = "Vital"
    override val labelEffect = "Effect"

    // Error messages
    override val errEnterNameDob = "Please enter Name and Date of Birth."
    override val errInvalidDob = "Please enter Date of Birth in DD-MM-YYYY format (e.g. 01-11-1998)."
    override val errInvalidTob = "Please enter Birth Time in HH:MM format (e.g. 10:38)."
    override val errCalcFailed = "Error calculating horoscope."
    override val errMatchInput = "Please enter valid birth details for both individuals (DD-MM-YYYY, HH:MM)."
    override val errMatchFailed = "Matching calculation failed."

    // PDF Export alerts
    override val pdfGenerating = "⏳ Generating PDF..."
    /**
     * This text and pdfExportFailed end in a colon, so whatever detail is shown after them reads
     * as a continuation of the message.
     */
    override val pdfSavedSuccess = "✅ PDF exported successfully:"
    /**
     * This instruction refers to a button below it, and btnOpenPdf holds that button's label.
     */
    override val pdfOpenInstruction = "(Click button below to open immediately)"
    override val pdfExportFailed = "❌ PDF Error:"

    // Welcome placeholder
    override val welcomeTitle = "Welcome! Begin Horoscope Calculation"
    override val welcomeSubtitle = "Enter name, birth date, time, and city on the left and click 'Calculate Horoscope'."
    override val welcomeFeature1 = "🌟 Complete Dashboard (Rasi, Navamsa, Dasha Balance, Planetary Positions)"
    override val welcomeFeature2 = "📄 Simple 1-Page Printable Chart & Sheet (Media Astro Replica)"
    override val welcomeFeature3 = "📚 Comprehensive 9-Page Booklet (Predictions, Bhavas, Remedies)"
    override val welcomeFeature4 = "💍 South Indian 10 Porutham Marriage Compatibility & Kuja Dosha Analysis"
    /**
     * The list of languages here is a literal sentence and is not taken from any language setting.
     */
    override val welcomeFeature5 = "🌐 Multi-language Support (Tamil, English, Telugu, Hindi)"

    // Saved Profiles Dialog
    override val savedProfilesDialogTitle = "📁 Saved Horoscope Profiles"
    override val savedProfilesDialogSubtitle = "Open any saved client profile in one click"
    /**
     * This placeholder names the two fields, name and city, that the search box on the
     * saved-profiles dialog is described as filtering by.
     */
    override val searchProfilesPlaceholder = "Search by name or city..."
    override val noProfilesFound = "No saved profiles found."
    override val loadProfileBtn = "Open"
    override val deleteProfileBtn = "Delete"
    override val closeDialog = "Close"

    // Matching Empty State
    override val matchingEmptyTitle = "💍 Marriage Compatibility Matching 💍"
    override val matchingEmptySubtitle = "South Indian Traditional 10 Kootas & Dosha Samyam"
    /**
     * The button name quoted here matches the text after the emoji in btnCalculateMatch, so
     * renaming that button calls for editing this sentence too.
     */
    override val matchingEmptyDesc = "Select Star/Rasi or enter full birth details on the left, then click 'Calculate 10 Koota Matches'."

    /**
     * The result is built by string templates alone: a lord of "Venus", a start of "S" and an end
     * of "E" give "Venus Maha Dasha (S to E)". The arguments are not checked, so an empty lord
     * still produces a leading space, and blank dates give "( to )".
     */
    override fun formatDashaPeriod(lord: String, start: String, end: String): String =
        "$lord $mahaDashaSuffix ($start to $end)"
}

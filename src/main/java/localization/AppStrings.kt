/*
 * Declares the user-facing texts for the program's screens, grouped by area: menus, form,
 * matching, settings, tables, booklet, notifications, welcome and dialogs. getAppStrings maps each
 * AppLanguage value to one implementing object. Callers take that object and read its properties
 * directly. Nothing here holds state or remembers a chosen language. Every member except
 * formatDashaPeriod is a fixed String, so only that one can carry runtime values.
 */
package localization

/**
 * All members are abstract, so every implementation must supply each one. Adding a member here
 * stops each implementing language from compiling until it provides the new text.
 */
interface AppStrings {
    // Top bar & App chrome
    val windowTitle: String
    val windowSubtitle: String
    val serverOnline: String

    // Menu
    val menuFile: String
    val menuView: String
    val menuSettings: String
    val menuHelp: String
    val menuNew: String
    val menuSave: String
    val menuOpenProfiles: String
    val menuExportSimplePdf: String
    val menuExportFullPdf: String
    val menuExit: String
    val menuDashboardView: String
    val menuSimpleView: String
    val menuCompleteView: String
    val menuMatchingView: String
    val menuExpandRail: String
    val menuCollapseRail: String
    val menuFullScreen: String
    val menuAllSettings: String
    val menuBranding: String
    val menuWorldwideCities: String
    val menuThemes: String
    val menuAyanamshaSystem: String
    val menuUserGuide: String
    val menuAbout: String

    // Nav rail
    val navDashboard: String
    val navSimpleSheet: String
    val navBooklet: String
    val navMatching: String

    // Left Panel - Form
    val formHeader: String
    val resetFormTooltip: String
    val fieldName: String
    val placeholderName: String
    val genderMale: String
    val genderFemale: String
    val fieldDob: String
    val placeholderDob: String
    val fieldTob: String
    val placeholderTob: String
    val fieldCity: String
    val changeCity: String
    val btnCalculate: String
    val calculating: String
    val btnSaveHoroscope: String
    val profileSavedSuccess: String

    // Breadcrumbs
    val breadcrumbDashboard: String
    val breadcrumbDashboardSub: String
    val breadcrumbSimple: String
    val breadcrumbSimpleSub: String
    val breadcrumbComplete: String
    val breadcrumbCompleteSub: String
    val breadcrumbMatching: String
    val breadcrumbMatchingSub: String

    // Header Badges
    val btnSimplePdf: String
    val btnMatchPdf: String
    val btnFullPdf: String
    val btnOpenPdf: String
    val btnOpenFolder: String

    // Matching Tab
    val matchTitle: String
    val matchTabStars: String
    val matchTabBirth: String
    val brideSection: String
    val groomSection: String
    val brideStar: String
    val brideRasi: String
    val groomStar: String
    val groomRasi: String
    val chevvaiDoshaPresent: String
    val btnCalculateMatch: String
    val calculatingMatch: String

    // Settings Tab
    val settingsTitle: String
    val settingsSubtitle: String
    val tabBranding: String
    val tabCalculation: String
    val tabThemes: String
    val tabStorage: String
    val tabLanguage: String
    val appLanguageTitle: String
    val appLanguageDesc: String
    val reportLanguageTitle: String
    val reportLanguageDesc: String
    /**
     * A fixed String with no count parameter, so any number shown beside it has to be joined by
     * the caller.
     */
    val profilesCountLabel: String
    val languagePillLabel: String

    // Table headings
    val thPlanet: String
    val thRasi: String
    val thDegrees: String
    val thNakshatra: String
    val thPada: String
    val thNakshatraPada: String
    val thStarLord: String
    val thDegreeMinute: String
    val thDignity: String
    val dignityNeutral: String

    // Result overview cards
    val badgeAyanamsha: String
    val badgePakshamThithi: String
    val cardLagna: String
    val cardMoonRasi: String
    val cardNakshatra: String
    val labelPadaSuffix: String
    val labelLetters: String
    val cardBirthDasha: String
    val labelStartingLord: String

    // Tabs & Charts titles
    val titleRasiChart: String
    val titleNavamsaChart: String
    val labelLagnaColon: String
    val labelNavamsaD9: String
    val rasiChartTitle: String
    val navamsaChartTitle: String
    val titlePlanetaryPositions: String
    val titleVimshottariDasha: String
    val labelRunningDashaPeriod: String
    val thDashaLord: String
    val thStartDate: String
    val thEndDate: String
    val thDuration: String
    val thStatus: String
    val badgeCurrentDasha: String

    // Durations/Units
    val unitYears: String
    val unitMonths: String
    val unitDays: String
    val defaultNativeName: String
    val mahaDashaSuffix: String
    /**
     * The only function member, so each implementation decides how lord, start and end are
     * arranged in the sentence instead of a caller concatenating fixed pieces. For example, one
     * language may put the dates before the lord name.
     */
    fun formatDashaPeriod(lord: String, start: String, end: String): String

    // Booklet Sections
    val labelFather: String
    val labelMother: String
    val labelLagna: String
    val labelRasi: String
    val labelNakshatra: String
    val labelPakshamThithi: String
    val labelYogamKaranam: String
    val labelWeekday: String
    val labelCalendarDate: String
    val labelThithiSoonya: String

    // Simple Sheet
    val labelBirthDate: String
    val labelBirthTime: String
    val labelUdayathiNazhigai: String
    val labelBirthPlace: String
    val labelCoordinates: String
    val labelTimezoneCorrection: String
    val labelSunrise: String
    val labelSunset: String
    val labelGender: String
    val labelNakshatraLetters: String
    val labelPrecisePositions: String

    // Matching Booklet
    val matchReportTitle: String
    val matchReportSubtitle: String
    val brideCardTitle: String
    val groomCardTitle: String
    val labelGana: String
    val labelYoni: String
    val labelRajju: String
    val matchVerdictLabel: String
    /**
     * Like profilesCountLabel, this takes no argument, so the actual count is never formatted
     * inside the implementation.
     */
    val matchPoruthamsCount: String
    val labelSevaiDoshaSamyam: String
    val labelMatches: String
    val labelNotMatches: String
    val titleTenPoruthamsDetail: String
    val labelVitalMatch: String
    val labelEffect: String

    // Notifications / Toasts / Errors
    val errEnterNameDob: String
    /**
     * Error and toast texts carry no parameters, so details such as the rejected input or the
     * saved file path cannot be embedded by the implementation.
     */
    val errInvalidDob: String
    val errInvalidTob: String
    val errCalcFailed: String
    val errMatchInput: String
    val errMatchFailed: String
    val pdfGenerating: String
    val pdfSavedSuccess: String
    val pdfOpenInstruction: String
    val pdfExportFailed: String

    // Welcome screen
    val welcomeTitle: String
    val welcomeSubtitle: String
    /**
     * Exactly five fixed feature slots exist, so showing a sixth feature needs a new member in
     * every implementation.
     */
    val welcomeFeature1: String
    val welcomeFeature2: String
    val welcomeFeature3: String
    val welcomeFeature4: String
    val welcomeFeature5: String

    // Saved Profiles Dialog
    val savedProfilesDialogTitle: String
    val savedProfilesDialogSubtitle: String
    val searchProfilesPlaceholder: String
    val noProfilesFound: String
    val loadProfileBtn: String
    val deleteProfileBtn: String
    val closeDialog: String

    // Matching Empty state
    val matchingEmptyTitle: String
    val matchingEmptySubtitle: String
    val matchingEmptyDesc: String
}

/**
 * Returns the object for the given language and never falls back to another one. Because the when
 * has no else branch, a new AppLanguage constant fails compilation until it gets a mapping here.
 */
fun getAppStrings(language: AppLanguage): AppStrings {
    // The when is used as an expression, so its branches must cover every constant.
    return when (language) {
        AppLanguage.TAMIL -> TamilStrings
        AppLanguage.ENGLISH -> EnglishStrings
        AppLanguage.TELUGU -> TeluguStrings
        AppLanguage.HINDI -> HindiStrings
    }
}

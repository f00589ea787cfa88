/*
 * Supplies every piece of user-facing text in Telugu as one constant object that implements the
 * AppStrings contract, so code holding an AppStrings reference renders Telugu when this object is
 * the one passed in. Nearly all members are fixed string values grouped by screen: menus,
 * navigation, the birth-details form, the matching panel, settings, dashboard tables, report
 * labels, errors, and empty states. Many labels put an emoji prefix or an English gloss in
 * parentheses beside the Telugu. The one function builds a dasha-period sentence from
 * caller-supplied parts.
 */
package localization

/**
 * As a Kotlin object this is a single shared instance, and each property is a val set once at
 * first access, so the text cannot change at runtime. Every member is an override, so any property
 * AppStrings declares must be present here or the file will not compile.
 */
object TeluguStrings : AppStrings {
    // Titles
    override val windowTitle = "వేద తిరుక్కణిత జ్యోతిష్యం • Vedic Horoscope Studio"
    override val windowSubtitle = "v1.9.1 Pro"
    override val serverOnline = "సర్వర్ సిద్ధంగా ఉంది (Online)"

    // Menu
    override val menuFile = "📁 ఫైల్ (File)"
    override val menuView = "👁️ వీక్షణ (View)"
    override val menuSettings = "⚙️ అమరికలు (Settings)"
    override val menuHelp = "❓ సహాయం (Help)"
    override val menuNew = "కొత్త జాతకం (New)"
    override val menuSave = "జాతకాన్ని భద్రపరచు (Save)"
    override val menuOpenProfiles = "సేవ్ చేసిన జాతకాలు... (Profiles)"
    override val menuExportSimplePdf = "సరళ 1-పేజీ PDF ముద్రణ"
    override val menuExportFullPdf = "26-పేజీల సంపూర్ణ జాతక పుస్తకం PDF"
    override val menuExit = "నిష్క్రమించు (Exit)"

    override val menuDashboardView = "పూర్తి డాష్‌బోర్డ్ (Dashboard)"
    override val menuSimpleView = "సరళ జాతక పత్రం (Simple Sheet)"
    override val menuCompleteView = "26-పేజీల జాతక పుస్తకం (Booklet)"
    override val menuMatchingView = "వివాహ పొంతన (Matching)"
    override val menuExpandRail = "సైడ్ నావిగేషన్ విస్తరించు"
    override val menuCollapseRail = "సైడ్ నావిగేషన్ కుదించు"
    override val menuFullScreen = "పూర్తి స్క్రీన్ మోడ్ (Full Screen)"
    override val menuAllSettings = "అన్ని అమరికలు... (All Settings)"
    override val menuBranding = "జ్యోతిష్య బ్రాండింగ్ & లోగో"
    override val menuWorldwideCities = "315+ ప్రపంచ నగరాలు & జన్మ ప్రదేశాలు"
    override val menuThemes = "రంగుల థీమ్స్ (Color Themes...)"
    override val menuAyanamshaSystem = "తిరుక్కణిత పద్ధతి & లాహిరి అయనాంశ"
    override val menuUserGuide = "వినియోగదారు మార్గదర్శి (User Guide)"
    override val menuAbout = "సాఫ్ట్‌వేర్ గురించి (About Studio)"

    // Navigation
    override val navDashboard = "డాష్‌బోర్డ్"
    override val navSimpleSheet = "సరళ పత్రం"
    override val navBooklet = "పుస్తకం"
    override val navMatching = "పొంతన"

    // JathagamForm
    override val formHeader = "జాతకుని జన్మ వివరాలు"
    override val resetFormTooltip = "ఫారమ్ రీసెట్ చేయండి (Reset)"
    override val fieldName = "పేరు (Name)"
    override val placeholderName = "ఉదా: సుందర్"
    override val genderMale = "పురుషుడు (Male)"
    override val genderFemale = "స్త్రీ (Female)"
    override val fieldDob = "పుట్టిన తేదీ"
    /**
     * The DD-MM-YYYY pattern and its example date here are repeated word for word in errInvalidDob
     * and errMatchInput, so a change to the accepted date format should update all three strings.
     */
    override val placeholderDob = "DD-MM-YYYY (ఉదా: 01-11-1998)"
    override val fieldTob = "పుట్టిన సమయం"
    /**
     * The HH:MM hint matches the format named in errInvalidTob and errMatchInput.
     */
    override val placeholderTob = "HH:MM"
    override val fieldCity = "జన్మ స్థలం (City)"
    override val changeCity = "మార్చు"
    /**
     * The button text after the emoji is quoted inside welcomeSubtitle, so renaming this button
     * should also update that sentence.
     */
    override val btnCalculate = "🔮 జాతకం గణించు"
    /**
     * Same text as calculatingMatch; the two stay separate properties so the form and matching
     * panel can diverge.
     */
    override val calculating = "గణిస్తోంది..."
    override val btnSaveHoroscope = "💾 ఈ జాతకాన్ని సేవ్ చేయి (Save)"
    override val profileSavedSuccess = "✅ జాతక వివరాలు విజయవంతంగా సేవ్ చేయబడ్డాయి!"

    // Page Segments
    override val breadcrumbDashboard = "డాష్‌బోర్డ్ వీక్షణ"
    override val breadcrumbDashboardSub = "రాశి, నవాంశ మరియు దశ శేషం"
    override val breadcrumbSimple = "సరళ 1-పేజీ ముద్రణ పత్రం"
    override val breadcrumbSimpleSub = "సాంప్రదాయ ముద్రణ లేఅవుట్"
    override val breadcrumbComplete = "సమగ్ర 9-పేజీల జాతక పుస్తకం"
    override val breadcrumbCompleteSub = "పంచాంగం, భావాలు మరియు ఫలితాలు"
    override val breadcrumbMatching = "వివాహ పొంతన విశ్లేషణ"
    override val breadcrumbMatchingSub = "10 పొంతనలు & కుజ దోష సామ్యత"

    // Action Buttons
    override val btnSimplePdf = "📄 సరళ PDF"
    override val btnMatchPdf = "📄 పొంతన PDF"
    override val btnFullPdf = "📚 9-పేజీ పుస్తకం PDF"
    override val btnOpenPdf = "PDF తెరువు"
    override val btnOpenFolder = "ఫోల్డర్"

    // Matching Panel
    override val matchTitle = "💍 వివాహ పొంతన గణన"
    override val matchTabStars = "🌟 నక్షత్రం & రాశి ఎంపిక"
    override val matchTabBirth = "📝 పూర్తి జన్మ వివరాలు"
    /**
     * Identical to brideCardTitle, and groomSection matches groomCardTitle; one pair serves the
     * input panel and the other the report card.
     */
    override val brideSection = "👰 వధువు (Bride)"
    override val groomSection = "🤵 వరుడు (Groom)"
    override val brideStar = "వధువు నక్షత్రం"
    override val brideRasi = "వధువు రాశి"
    override val groomStar = "వరుని నక్షత్రం"
    override val groomRasi = "వరుని రాశి"
    override val chevvaiDoshaPresent = "కుజ దోషం ఉంది"
    /**
     * welcomeFeature4 and matchingEmptyDesc refer to this label, and matchingEmptyDesc quotes it
     * without the emoji, so keep that text in step.
     */
    override val btnCalculateMatch = "💍 10 పొంతనలు గణించు"
    override val calculatingMatch = "గణిస్తోంది..."

    // Settings Modal
    override val settingsTitle = "⚙️ అప్లికేషన్ అమరికలు (Settings)"
    override val settingsSubtitle = "బ్రాండింగ్, ఖగోళ గణనలు, థీమ్‌లు & భాషలు"
    override val tabBranding = "🏷️ జ్యోతిష్య బ్రాండింగ్"
    override val tabCalculation = "🪐 గణన పద్ధతి & పంచాంగం"
    override val tabThemes = "🎨 రంగుల థీమ్స్"
    override val tabStorage = "💾 డేటాబేస్ & నిల్వ"
    override val tabLanguage = "🌐 భాషా అమరికలు"
    override val appLanguageTitle = "అప్లికేషన్ ఇంటర్‌ఫేస్ భాష (UI Language)"
    override val appLanguageDesc = "మెనూలు, ఫారమ్‌లు మరియు బటన్‌ల కొరకు భాష"
    override val reportLanguageTitle = "జాతక నివేదిక & PDF భాష (Report Language)"
    override val reportLanguageDesc = "రాశి చక్రం, పంచాంగం మరియు ముద్రించే PDF కొరకు భాష"

    // Dashboard viewer
    override val profilesCountLabel = "జాతకాలు"
    override val languagePillLabel = "భాష"
    override val thPlanet = "గ్రహం"
    override val thRasi = "రాశి"
    override val thDegrees = "డిగ్రీలు"
    override val thNakshatra = "నక్షత్రం"
    override val thPada = "పాదం"
    override val thNakshatraPada = "నక్షత్రం & పాదం"
    override val thStarLord = "నక్షత్రాధిపతి"
    override val thDegreeMinute = "డిగ్రీ-కళ"
    override val thDignity = "స్థితి"
    override val dignityNeutral = "సమం"
    override val badgeAyanamsha = "అయనాంశ"
    override val badgePakshamThithi = "పక్షం & తిథి"
    override val cardLagna = "లగ్నం (Lagna)"
    override val cardMoonRasi = "చంద్ర రాశి (Rasi)"
    override val cardNakshatra = "నక్షత్రం (Star)"
    /**
     * Has no leading space, so any gap between a pada number and this suffix must come from the
     * caller's concatenation.
     */
    override val labelPadaSuffix = "వ పాదం"
    override val labelLetters = "అక్షరాలు"
    override val cardBirthDasha = "జన్మ దశ శేషం"
    override val labelStartingLord = "ప్రారంభ దశాధిపతి"
    override val titleRasiChart = "🕉️ రాశి చక్రం (Rasi Chart - D1)"
    override val titleNavamsaChart = "✨ నవాంశ చక్రం (Navamsa Chart - D9)"
    /**
     * Ends with a colon and a trailing space, so the lagna value can be appended directly without
     * extra separators.
     */
    override val labelLagnaColon = "లగ్నం: "
    override val labelNavamsaD9 = "D9 నవాంశ"
    override val rasiChartTitle = "రాశి"
    override val navamsaChartTitle = "నవాంశ"
    override val titlePlanetaryPositions = "🪐 గ్రహ స్థితులు & నక్షత్ర పాదాలు"
    override val titleVimshottariDasha = "⏳ వింశోత్తరి దశ వ్యవస్థ"
    override val labelRunningDashaPeriod = "✨ ప్రస్తుత నడుస్తున్న దశ కాలం:"
    override val thDashaLord = "దశాధిపతి"
    override val thStartDate = "ప్రారంభం"
    override val thEndDate = "ముగింపు"
    override val thDuration = "కాలం"
    override val thStatus = "స్థితి"
    override val badgeCurrentDasha = "ప్రస్తుతం"
    /**
     * These one-letter-style abbreviations for years, months and days are short so they fit in the
     * dasha table's duration column next to numbers.
     */
    override val unitYears = "సం"
    override val unitMonths = "నె"
    override val unitDays = "రో"

    // Report and chart labels
    override val defaultNativeName = "జాతకుడు"
    /**
     * The same words are hard-coded inside formatDashaPeriod's template rather than read from this
     * property, so editing one does not change the other.
     */
    override val mahaDashaSuffix = "మహా దశ"
    override val labelFather = "తండ్రి"
    override val labelMother = "తల్లి"
    override val labelLagna = "లగ్నం"
    override val labelRasi = "రాశి"
    override val labelNakshatra = "నక్షత్రం"
    override val labelPakshamThithi = "పక్షం-తిథి"
    override val labelYogamKaranam = "యోగం-కరణం"
    override val labelWeekday = "వారం"
    override val labelCalendarDate = "తిథి/తేదీ"
    override val labelThithiSoonya = "తిథి శూన్యం"
    override val labelBirthDate = "తేదీ"
    override val labelBirthTime = "సమయం"
    override val labelUdayathiNazhigai = "ఉదయాది గడియలు"
    override val labelBirthPlace = "ప్రదేశం"
    override val labelCoordinates = "అక్షాంశం/రేఖాంశం"
    override val labelTimezoneCorrection = "సమయ దిద్దుబాటు"
    override val labelSunrise = "సూర్యోదయం"
    override val labelSunset = "సూర్యాస్తమయం"
    override val labelGender = "లింగం"
    override val labelNakshatraLetters = "నక్షత్ర అక్షరం"
    override val labelPrecisePositions = "ఖచ్చితమైన నిరాయణ గ్రహ స్థితులు (దృక్సిద్ధాంతం)"
    override val matchReportTitle = "💍 వివాహ పొంతన విశ్లేషణ నివేదిక 💍"
    override val matchReportSubtitle = "దృక్సిద్ధాంత పంచాంగం • 10 పొంతనలు & కుజ దోష సామ్యత"
    override val brideCardTitle = "👰 వధువు (Bride)"
    override val groomCardTitle = "🤵 వరుడు (Groom)"
    override val labelGana = "గణం"
    override val labelYoni = "యోని"
    override val labelRajju = "రజ్జు"
    override val matchVerdictLabel = "పొంతన ఫలితం"
    override val matchPoruthamsCount = "పొంతనలు"
    /**
     * Used with labelMatches and labelNotMatches, which carry their own check and warning emoji,
     * so the verdict line needs no separate icon.
     */
    override val labelSevaiDoshaSamyam = "కుజ దోష సామ్యత (Dosha Samyam)"
    override val labelMatches = "సరిపోలుతుంది ✅"
    override val labelNotMatches = "సరిపోలదు ⚠️"
    override val titleTenPoruthamsDetail = "📋 10 పొంతనల సమగ్ర వివరాలు"
    override val labelVitalMatch = "అత్యంత ముఖ్యం"
    override val labelEffect = "ఫలితం"

    // Error Messages / Validation
    override val errEnterNameDob = "దయచేసి పేరు మరియు పుట్టిన తేదీని నమోదు చేయండి."
    /**
     * Both validation messages embed a worked example value so the user sees the expected shape,
     * not only the pattern letters.
     */
    override val errInvalidDob = "దయచేసి పుట్టిన తేదీని DD-MM-YYYY ఫార్మాట్‌లో నమోదు చేయండి (ఉదా: 01-11-1998)."
    override val errInvalidTob = "దయచేసి పుట్టిన సమయాన్ని HH:MM ఫార్మాట్‌లో నమోదు చేయండి (ఉదా: 10:38)."
    override val errCalcFailed = "జాతక గణనలో లోపం జరిగింది."

    /**
     * One message covers both partners and both fields, so the matching screen cannot tell the
     * user which input failed from this text alone.
     */
    override val errMatchInput = "దయచేసి ఇద్దరి సరైన పుట్టిన వివరాలను నమోదు చేయండి (DD-MM-YYYY, HH:MM)."
    override val errMatchFailed = "పొంతన గణనలో లోపం జరిగింది."
    override val pdfGenerating = "⏳ PDF రూపొందించబడుతోంది..."
    /**
     * Ends with a colon and no trailing space, so the caller supplies the separator before the
     * saved file path; pdfExportFailed follows the same pattern for the error detail.
     */
    override val pdfSavedSuccess = "✅ PDF విజయవంతంగా సేవ్ చేయబడింది:"
    override val pdfOpenInstruction = "(వెంటనే తెరవడానికి క్రింది బటన్ నొక్కండి)"
    override val pdfExportFailed = "❌ PDF లోపం:"

    // Empty States
    override val welcomeTitle = "స్వాగతం! నూతన జాతక గణన ప్రారంభించండి"
    /**
     * Quotes the calculate button's label in single quotes, tying this sentence to btnCalculate's
     * wording.
     */
    override val welcomeSubtitle = "ఎడమవైపు ఫారమ్‌లో పేరు, పుట్టిన తేదీ, సమయం మరియు స్థలం నమోదు చేసి 'జాతకం గణించు' బటన్ నొక్కండి."
    override val welcomeFeature1 = "🌟 సమగ్ర డాష్‌బోర్డ్ (రాశి, నవాంశ, దశ శేషం, గ్రహ స్థితులు)"
    override val welcomeFeature2 = "📄 సరళ 1-పేజీ ముద్రణ నివేదిక & చక్రం (Media Astro)"
    override val welcomeFeature3 = "📚 సమగ్ర 9-పేజీల జాతక పుస్తకం (ఫలితాలు & పరిహారాలు)"
    override val welcomeFeature4 = "💍 సాంప్రదాయ 10 పొంతనల వివాహ విశ్లేషణ & కుజ దోషం"
    /**
     * Lists the four supported languages each in its own script, so this line reads the same
     * whatever the UI language.
     */
    override val welcomeFeature5 = "🌐 4 భాషలలో ఖచ్చితమైన గణన (தமிழ், English, తెలుగు, हिन्दी)"

    // Saved Profiles Dialog
    override val savedProfilesDialogTitle = "📁 సేవ్ చేసిన జాతకాలు"
    override val savedProfilesDialogSubtitle = "ఒక్క క్లిక్‌తో సేవ్ చేసిన ప్రొఫైల్స్ తెరవండి"
    override val searchProfilesPlaceholder = "పేరు లేదా ఊరి పేరుతో శోధించండి..."
    override val noProfilesFound = "సేవ్ చేసిన ప్రొఫైల్స్ ఏవీ లేవు."
    override val loadProfileBtn = "తెరువు"
    override val deleteProfileBtn = "తొలగించు"
    override val closeDialog = "మూసివేయి"

    // Empty State Card (Matching)
    override val matchingEmptyTitle = "💍 వివాహ పొంతన 💍"
    override val matchingEmptySubtitle = "దక్షిణ భారత సాంప్రదాయ 10 పొంతనలు & కుజ దోష విశ్లేషణ"
    /**
     * Points the user to the left-hand panel and quotes the match button's label, matching
     * btnCalculateMatch minus its emoji.
     */
    override val matchingEmptyDesc = "ఎడమవైపు నక్షత్రం/రాశి లేదా పుట్టిన వివరాలు ఎంచుకుని '10 పొంతనలు గణించు' బటన్ నొక్కండి."

    /**
     * Fills a fixed Telugu template by string interpolation: lord first, then the maha dasha
     * words, then start and end in parentheses, each followed by a Telugu postposition meaning
     * from and until respectively. For example, lord X, start S and end E yield "X మహా దశ (S నుండి
     * E వరకు)". No argument is checked or trimmed, so empty inputs leave gaps in the sentence and
     * callers must pass dates already formatted.
     */
    override fun formatDashaPeriod(lord: String, start: String, end: String): String {
        return "$lord మహా దశ ($start నుండి $end వరకు)"
    }
}

/*
 * Supplies the Tamil text for the application's interface and reports by overriding the members of
 * AppStrings with fixed string values. It is a Kotlin object, so there is one shared instance, and
 * its values are set when that instance is first used and never change. The one function,
 * formatDashaPeriod, builds its result at call time from its arguments and the mahaDashaSuffix
 * property. Some values repeat text from other values, such as date formats, button wording, page
 * counts and section titles. An edit to one of these values must be matched in the values that
 * repeat it.
 */
package localization

/**
 * Tamil texts for the application UI and reports.
 */
object TamilStrings : AppStrings {
    // Branding & Toolbar
    override val windowTitle = "தமிழ் திருக்கணித ஜோதிடம் • Tamil Horoscope Studio"
    override val windowSubtitle = "v1.9.1 Pro"
    override val serverOnline = "சர்வர் தயார் (Online)"

    // Menu Labels
    override val menuFile = "📁 கோப்பு (File)"
    override val menuView = "👁️ பார்வை (View)"
    override val menuSettings = "⚙️ அமைப்புகள் (Settings)"
    override val menuHelp = "❓ உதவி (Help)"

    override val menuNew = "புதிய ஜாதகம் (New)"
    override val menuSave = "ஜாதகத்தைச் சேமி (Save)"
    override val menuOpenProfiles = "சேமித்த ஜாதகங்கள்... (Profiles)"
    /**
     * The one-page count here is also literal text. It appears again in breadcrumbSimple and
     * welcomeFeature2, so all three must be changed together if the simple report's length
     * changes.
     */
    override val menuExportSimplePdf = "எளிய 1-பக்க PDF அச்சிடு"
    /**
     * Page counts in these labels are fixed text and are not computed from any report.
     * menuCompleteView, breadcrumbComplete, btnFullPdf and welcomeFeature3 carry their own counts
     * and must be edited by hand.
     */
    override val menuExportFullPdf = "26-பக்க முழு ஜாதகப் புத்தகம் PDF"
    override val menuExit = "வெளியேறு (Exit)"

    override val menuDashboardView = "முழுமையான டாஷ்போர்டு (Dashboard)"
    override val menuSimpleView = "எளிய கட்டம் & தாள் (Simple Sheet)"
    override val menuCompleteView = "26-பக்க ஜாதகப் புத்தகம் (Booklet)"
    override val menuMatchingView = "திருமணப் பொருத்தம் (Matching)"
    override val menuExpandRail = "பக்கவாட்டு வழிசெலுத்தலை விரிவாக்கு"
    override val menuCollapseRail = "பக்கவாட்டு வழிசெலுத்தலைச் சுருக்கு"
    override val menuFullScreen = "முழுத்திரை முறை (Full Screen)"
    override val menuAllSettings = "அனைத்து அமைப்புகள்... (All Settings)"
    override val menuBranding = "ஜோதிடர் பிராண்டிங் & லோகோ"
    /**
     * The city count is fixed text. It is not derived from any city list, so it stays the same
     * when cities are added or removed.
     */
    override val menuWorldwideCities = "315+ உலகளாவிய நகரங்கள் & பிறப்பிடங்கள்"
    override val menuThemes = "வண்ண தீம்கள் (Color Themes...)"
    override val menuAyanamshaSystem = "திருக்கணித முறை & லஹிரி அயனாம்சம்"
    override val menuUserGuide = "பயனர் வழிகாட்டி (User Guide)"
    override val menuAbout = "மென்பொருள் பற்றி (About Studio)"

    // Navigation Rail
    override val navDashboard = "டாஷ்போர்டு"
    override val navSimpleSheet = "எளிய தாள்"
    override val navBooklet = "புத்தகம்"
    override val navMatching = "பொருத்தம்"

    // Form Input Headers
    override val formHeader = "ஜாதகர் பிறப்பு விபரம்"
    override val resetFormTooltip = "படிவத்தை மீட்டமை (Reset)"

    // Form fields
    override val fieldName = "பெயர் (Name)"
    override val placeholderName = "எ.கா: சுந்தர்"
    override val genderMale = "ஆண் (Male)"
    override val genderFemale = "பெண் (Female)"
    override val fieldDob = "பிறந்த தேதி"
    /**
     * The DD-MM-YYYY pattern and the 01-11-1998 example appear again in errInvalidDob. The pattern
     * also appears in errMatchInput, so a change to the accepted date format means editing all
     * three values.
     */
    override val placeholderDob = "DD-MM-YYYY (எ.கா: 01-11-1998)"
    override val fieldTob = "பிறந்த நேரம்"
    /**
     * The HH:MM pattern shown here also appears in errInvalidTob and errMatchInput. Those three
     * values need to stay in step.
     */
    override val placeholderTob = "HH:MM"
    override val fieldCity = "பிறந்த இடம் (City)"
    override val changeCity = "மாற்று"
    override val btnCalculate = "🔮 ஜாதகம் கணிக்க"
    /**
     * This holds the same text as calculatingMatch, but the two are separate members, so the
     * single-chart progress text and the matching progress text can be changed independently.
     */
    override val calculating = "கணிக்கப்படுகிறது..."
    override val btnSaveHoroscope = "💾 இந்த ஜாதகத்தை சேமி (Save)"
    override val profileSavedSuccess = "✅ ஜாதகம் வெற்றிகரமாகச் சேமிக்கப்பட்டது!"

    // View headers
    override val breadcrumbDashboard = "டாஷ்போர்டு பார்வை"
    override val breadcrumbDashboardSub = "ராசி, நவாம்சம் மற்றும் தசா இருப்பு"
    override val breadcrumbSimple = "எளிய 1-பக்க அச்சு அறிக்கை"
    override val breadcrumbSimpleSub = "பாரம்பரிய பிரதிகள் வடிவம்"
    override val breadcrumbComplete = "விரிவான 9-பக்க ஜாதகப் புத்தகம்"
    override val breadcrumbCompleteSub = "பஞ்சாங்கம், பாவங்கள் மற்றும் பலன்கள்"
    override val breadcrumbMatching = "திருமணப் பொருத்த ஆய்வு"
    /**
     * The count of ten matches is fixed text. It is repeated in btnCalculateMatch,
     * matchReportSubtitle, titleTenPoruthamsDetail, welcomeFeature4, matchingEmptySubtitle and
     * matchingEmptyDesc.
     */
    override val breadcrumbMatchingSub = "10 பொருத்தங்கள் & தோஷ சாம்யம்"

    // PDF Exports & Media Actions
    override val btnSimplePdf = "📄 எளிய PDF"
    override val btnMatchPdf = "📄 பொருத்த PDF"
    override val btnFullPdf = "📚 9-பக்க புத்தகம் PDF"
    override val btnOpenPdf = "PDF திற"
    override val btnOpenFolder = "கோப்புறை"

    // Matching View
    override val matchTitle = "💍 திருமணப் பொருத்தம் கணிக்க"
    override val matchTabStars = "🌟 நட்சத்திரம் & ராசி தேர்வு"
    override val matchTabBirth = "📝 முழு பிறப்பு விபரம்"
    /**
     * The bride and groom section labels are identical to brideCardTitle and groomCardTitle. They
     * are still separate members, so changing one does not change the other.
     */
    override val brideSection = "👰 பெண் (Bride)"
    override val groomSection = "🤵 வரன் / ஆண் (Groom)"
    override val brideStar = "பெண் நட்சத்திரம்"
    override val brideRasi = "பெண் ராசி"
    override val groomStar = "வரன் நட்சத்திரம்"
    override val groomRasi = "வரன் ராசி"
    override val chevvaiDoshaPresent = "செவ்வாய் தோஷம் உண்டு"
    override val btnCalculateMatch = "💍 10 பொருத்தங்கள் கணிக்க"
    override val calculatingMatch = "கணிக்கப்படுகிறது..."

    // Settings Screen Labels
    override val settingsTitle = "⚙️ பயன்பாட்டு அமைப்புகள் (Settings)"
    override val settingsSubtitle = "பிராண்டிங், வானியல் கணிதம், தீம்கள் & மொழிகள்"
    override val tabBranding = "🏷️ ஜோதிடர் பிராண்டிங்"
    override val tabCalculation = "🪐 கணித முறை & பஞ்சாங்கம்"
    override val tabThemes = "🎨 வண்ண தீம்கள்"
    override val tabStorage = "💾 தரவுத்தளம் & சேமிப்பு"
    override val tabLanguage = "🌐 மொழி அமைப்புகள்"
    override val appLanguageTitle = "செயலி இடைமுக மொழி (App UI Language)"
    override val appLanguageDesc = "மெனுக்கள், படிவங்கள் மற்றும் பொத்தான்களுக்கான மொழி"
    override val reportLanguageTitle = "ஜாதக அறிக்கை & PDF மொழி (Report Language)"
    override val reportLanguageDesc = "ராசி சக்கரம், பஞ்சாங்கம் மற்றும் அச்சிடும் PDF-க்கான மொழி"
    override val profilesCountLabel = "ஜாதகங்கள்"
    override val languagePillLabel = "மொழி"

    // Table headers
    override val thPlanet = "கிரகம்"
    override val thRasi = "ராசி"
    override val thDegrees = "பாகை"
    override val thNakshatra = "நட்சத்திரம்"
    override val thPada = "பாதம்"
    override val thNakshatraPada = "நட்சத்திரம் & பாதம்"
    override val thStarLord = "நட்-அதிபதி"
    override val thDegreeMinute = "பாகை-கலை"
    override val thDignity = "நிலை"
    override val dignityNeutral = "சமம்"
    override val badgeAyanamsha = "அயனாம்சம்"
    override val badgePakshamThithi = "பக்ஷம் & திதி"

    // Dashboard details
    override val cardLagna = "லக்னம் (Lagna)"
    override val cardMoonRasi = "சந்திர ராசி (Rasi)"
    override val cardNakshatra = "நட்சத்திரம் (Star)"
    /**
     * The value starts with a hyphen so it can be joined directly after a number. For example,
     * appending it to 2 gives "2-ம் பாதம்" with no space in between.
     */
    override val labelPadaSuffix = "-ம் பாதம்"
    override val labelLetters = "எழுத்து"
    override val cardBirthDasha = "பிறப்பு தசா இருப்பு"
    override val labelStartingLord = "ஆரம்ப தசா நாதன்"
    override val titleRasiChart = "🕉️ ராசி சக்கரம் (Rasi Chart - D1)"
    override val titleNavamsaChart = "✨ நவாம்சம் சக்கரம் (Navamsa Chart - D9)"
    /**
     * The value ends with a colon and a space. Any text concatenated onto it is therefore already
     * separated from the label, and the caller must not add another space.
     */
    override val labelLagnaColon = "லக்னம்: "
    override val labelNavamsaD9 = "D9 அம்சம்"
    override val rasiChartTitle = "ராசி"
    override val navamsaChartTitle = "நவாம்சம்"
    override val titlePlanetaryPositions = "🪐 கிரக நிலைகள் & பாத சாரம் (Planetary Positions)"
    override val titleVimshottariDasha = "⏳ விம்சோத்தரி தசா புக்தி அமைப்பு (Vimshottari Dasha)"
    override val labelRunningDashaPeriod = "✨ தற்போது நடைபெறும் தசா காலம்:"
    override val thDashaLord = "தசா நாதன்"
    override val thStartDate = "ஆரம்பம்"
    override val thEndDate = "முடிவு"
    override val thDuration = "காலம்"
    override val thStatus = "நிலை"
    override val badgeCurrentDasha = "நடப்பு"
    /**
     * The year, month and day units are abbreviations rather than full words. Each is a separate
     * value, so a duration is built by pairing each number with its own unit.
     */
    override val unitYears = "வ"
    override val unitMonths = "மா"
    override val unitDays = "நா"
    override val defaultNativeName = "ஜாதகர்"

    /**
     * formatDashaPeriod reads this property every time it runs. Changing the suffix therefore
     * changes every period string that function produces, as well as any place that shows the
     * suffix on its own.
     */
    override val mahaDashaSuffix = "மகா தசை"
    
    /**
     * The result is the lord, then the suffix, then the start and end dates in parentheses, each
     * date followed by a fixed Tamil word. For example, lord "X" with start "01-01-2000" and end
     * "01-01-2010" gives "X மகா தசை (01-01-2000 முதல் 01-01-2010 வரை)". The dates are inserted
     * exactly as passed, with no parsing or reformatting.
     */
    override fun formatDashaPeriod(lord: String, start: String, end: String): String =
        "$lord $mahaDashaSuffix ($start முதல் $end வரை)"

    override val labelFather = "தந்தை"
    override val labelMother = "தாய்"
    override val labelLagna = "லக்னம்"
    override val labelRasi = "ராசி"
    override val labelNakshatra = "நட்சத்திரம்"
    override val labelPakshamThithi = "பக்ஷம்-திதி"
    override val labelYogamKaranam = "யோகம்-கரணம்"
    /**
     * thStatus below holds the same text as thDignity. They remain separate members, so each table
     * header can be reworded on its own.
     */
    override val labelWeekday = "தமிழ்படிகிழமை"
    override val labelCalendarDate = "தமிழ் தேதி"
    override val labelThithiSoonya = "திதி சூன்யம்"

    // Horoscope Details
    override val labelBirthDate = "தேதி"
    override val labelBirthTime = "நேரம்"
    override val labelUdayathiNazhigai = "உதயாதி நாழிகை"
    override val labelBirthPlace = "இடம்"
    override val labelCoordinates = "அட்ச/தீர்க்க-ரேகை"
    override val labelTimezoneCorrection = "பொதுநேரம்-திருத்தம்"
    override val labelSunrise = "சூரியஉதயம்"
    override val labelSunset = "சூரியஅஸ்தமனம்"
    override val labelGender = "பாலினம்"
    override val labelNakshatraLetters = "நட்சத்திர எழுத்து"
    override val labelPrecisePositions = "துல்லியமான நிராயன கிரக நிலைகள் ( திருக்கணிதம் )"

    // Match Screen Details
    override val matchReportTitle = "💍 திருமணப் பொருத்த ஆய்வு அறிக்கை 💍"
    override val matchReportSubtitle = "திருக்கணித பஞ்சாங்கம் • தென்னிந்திய 10 பொருத்தங்கள் & தோஷ சாம்யம்"
    override val brideCardTitle = "👰 பெண் (Bride)"
    override val groomCardTitle = "🤵 வரன் / ஆண் (Groom)"
    override val labelGana = "கணம்"
    override val labelYoni = "யோனி"
    override val labelRajju = "ரஜ்ஜு"
    override val matchVerdictLabel = "பொருத்த முடிவு"
    override val matchPoruthamsCount = "பொருத்தங்கள்"
    override val labelSevaiDoshaSamyam = "செவ்வாய் தோஷ சமநிலை (Dosha Samyam)"
    /**
     * The check mark and warning emoji are part of the match and no-match values, so any text that
     * shows these labels also shows the symbols.
     */
    override val labelMatches = "பொருந்துகிறது ✅"
    override val labelNotMatches = "பொருந்தவில்லை ⚠️"
    override val titleTenPoruthamsDetail = "📋 10 பொருத்தங்களின் விரிவான விபரம்"
    override val labelVitalMatch = "அதிமுக்கியம்"
    override val labelEffect = "பலன்"

    // Dialogs & Alerts / Messages
    override val errEnterNameDob = "தயவுசெய்து பெயர் மற்றும் பிறந்த தேதியை உள்ளிடவும்."
    override val errInvalidDob = "தயவுசெய்து பிறந்த தேதியை DD-MM-YYYY வடிவிலும் (எ.கா: 01-11-1998) உள்ளிடவும்."
    override val errInvalidTob = "தயவுசெய்து பிறந்த நேரத்தை HH:MM வடிவிலும் (எ.கா: 10:38) உள்ளிடவும்."
    override val errCalcFailed = "கணிப்பில் பிழை ஏற்பட்டது."
    override val errMatchInput = "தயவுசெய்து இருவருக்கும் சரியான பிறப்பு விபரங்களை உள்ளிடவும் (DD-MM-YYYY, HH:MM)."
    override val errMatchFailed = "பொருத்தக் கணிப்பில் பிழை ஏற்பட்டது."
    override val pdfGenerating = "⏳ PDF உருவாக்கப்படுகிறது..."
    /**
     * Both this value and pdfExportFailed end in a colon, so each reads as a lead-in to further
     * text placed after it. pdfOpenInstruction is a separate line that comes after the saved
     * message.
     */
    override val pdfSavedSuccess = "✅ PDF வெற்றிகரமாகச் சேமிக்கப்பட்டது:"
    override val pdfOpenInstruction = "(கீழுள்ள பொத்தானை அழுத்தி உடனே திறக்கலாம்)"
    override val pdfExportFailed = "❌ PDF பிழை:"

    // Welcome Page
    override val welcomeTitle = "வணக்கம்! புதிய ஜாதகத்தைக் கணிக்கத் தொடங்கவும்"
    /**
     * The quoted button word must match the wording in btnCalculate. If the button is renamed,
     * this instruction must change as well, or it will point to a label the user cannot find.
     */
    override val welcomeSubtitle = "இடதுபுற படிவத்தில் பெயர், பிறந்த தேதி, நேரம் மற்றும் இடத்தை உள்ளிட்டு 'கணிக்க' பொத்தானை அழுத்தவும்."
    override val welcomeFeature1 = "🌟 முழுமையான டாஷ்போர்டு (ராசி, நவாம்சம், தசா இருப்பு, கிரக நிலைகள்)"
    override val welcomeFeature2 = "📄 எளிய 1-பக்க அச்சு அறிக்கை & ஜாதகம் (Media Astro)"
    override val welcomeFeature3 = "📚 விரிவான 9-பக்க ஜாதகப் புத்தகம் (வர்ணனை, பரிகாரம், பலன்கள்)"
    override val welcomeFeature4 = "💍 பாரம்பரிய 10 பொருத்த ஆய்வறிக்கை & செவ்வாய் தோஷ ஆய்வு"
    /**
     * The number of languages and their names are literal text. Adding or removing a language
     * elsewhere does not update this line.
     */
    override val welcomeFeature5 = "🌐 4 மொழிகளில் துல்லியமான கணிப்பு (தமிழ், English, తెలుగు, हिन्दी)"

    // Saved Profiles Dialog
    override val savedProfilesDialogTitle = "📁 சேமிக்கப்பட்ட ஜாதகங்கள்"
    override val savedProfilesDialogSubtitle = "உங்கள் கிளையண்ட் விபரங்களை ஒரு கிளிக்கில் திறந்து பார்க்கலாம்"
    override val searchProfilesPlaceholder = "பெயர் அல்லது ஊர் மூலம் தேடுங்கள்..."
    override val noProfilesFound = "சேமித்த ஜாதகங்கள் எதுவும் இல்லை."
    override val loadProfileBtn = "திற (Load)"
    override val deleteProfileBtn = "நீக்கு (Delete)"
    override val closeDialog = "மூடு (Close)"

    // Matching Placeholder
    override val matchingEmptyTitle = "💍 திருமணப் பொருத்தம் 💍"
    override val matchingEmptySubtitle = "தென்னிந்திய பாரம்பரிய 10 பொருத்தங்கள் & தோஷ ஆய்வு"
    /**
     * The quoted phrase repeats the wording of btnCalculateMatch without its emoji. Renaming that
     * button means editing this description too.
     */
    override val matchingEmptyDesc = "இடதுபுற படிவத்தில் இருவரின் நட்சத்திரம்/ராசி அல்லது முழு பிறந்த விபரங்களை உள்ளிட்டு '10 பொருத்தங்கள் கணிக்க' பொத்தானை அழுத்தவும்."
}

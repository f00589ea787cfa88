/*
 * Builds three localized help pages as Compose composables: a usage guide, a keyboard shortcut
 * list and notes on how positions are calculated. The guide reads the language from
 * LocalAppLanguage, while the other two screens take it as a parameter. The guide and precision
 * pages choose a list of bullet lines for the language and pass it, with a title, to the shared
 * HelpPage layout. The shortcut page lays out its key and action rows itself. The guide's text
 * inserts labels from getAppStrings, so it quotes the same button and menu names the rest of the
 * UI shows.
 */
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import localization.AppLanguage
import localization.getAppStrings

/** The app language for composables called without parameters (GuideScreen); App provides it. */
val LocalAppLanguage = staticCompositionLocalOf { AppLanguage.TAMIL }

/**
 * Has no else branch, so each AppLanguage value needs its own case here. A new language must also
 * be added to every other when in this file.
 */
fun shortcutsTitle(appLanguage: AppLanguage): String = when (appLanguage) {
    AppLanguage.ENGLISH -> "Keyboard Shortcuts"
    AppLanguage.TELUGU -> "కీబోర్డ్ షార్ట్‌కట్‌లు"
    AppLanguage.HINDI -> "कीबोर्ड शॉर्टकट"
    AppLanguage.TAMIL -> "விசைப்பலகை குறுக்குவழிகள்"
}

/**
 * Supplies the heading for PrecisionScreen, using the same per-language pattern as shortcutsTitle.
 */
fun precisionTitle(appLanguage: AppLanguage): String = when (appLanguage) {
    AppLanguage.ENGLISH -> "Astronomical Precision & Ephemeris"
    AppLanguage.TELUGU -> "ఖగోళ ఖచ్చితత్వం & పంచాంగ వివరణ"
    AppLanguage.HINDI -> "खगोलीय सटीकता एवं पंचांग विवरण"
    AppLanguage.TAMIL -> "வானியல் துல்லியம் & பஞ்சாங்க விளக்கம்"
}

/**
 * Shared layout for the guide and precision pages: a bold title followed by one bullet per line.
 * An empty list shows only the title.
 */
@Composable
private fun HelpPage(title: String, lines: List<String>) {
    // The 8dp spacing applies between every child, so it separates the title from the first bullet
    // as well as the bullets from each other.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        for (line in lines) Text("• $line", fontSize = 13.sp)
    }
}

/** How to use the app, in the app language. */
@Composable
fun GuideScreen() {
    // With no provider above this composable, the default is TAMIL. Because the local is static, a
    // change to the provided value recomposes the whole subtree under the provider, not just the
    // readers.
    val appLanguage = LocalAppLanguage.current
    // Button and menu labels come from here rather than being written into the sentences, so the
    // guide stays in step with the labels shown elsewhere.
    val s = getAppStrings(appLanguage)
    // Each language gives six sentences in the same order. A missing branch or a shorter list only
    // changes what this page shows, because HelpPage renders whatever list it receives.
    val lines = when (appLanguage) {
        AppLanguage.ENGLISH -> listOf(
            "Fill in the form: name, gender, date of birth (DD-MM-YYYY), time of birth with AM/PM, and the birth city.",
            "Press \"${s.btnCalculate}\" to calculate the horoscope.",
            "Switch between ${s.navDashboard}, ${s.navSimpleSheet} and ${s.navBooklet} from the side rail or the ${s.menuView} menu.",
            "Save a PDF with the buttons above the result or from the ${s.menuFile} menu.",
            "${s.navMatching}: enter the bride's and groom's stars, or both persons' birth details, to check the poruthams.",
            "Save the form with \"${s.btnSaveHoroscope}\" and reopen it from ${s.menuOpenProfiles}.",
        )
        AppLanguage.TELUGU -> listOf(
            "ఫారమ్‌లో పేరు, లింగం, పుట్టిన తేదీ (DD-MM-YYYY), AM/PM తో పుట్టిన సమయం మరియు జన్మ స్థలం నమోదు చేయండి.",
            "జాతకం గణించడానికి \"${s.btnCalculate}\" నొక్కండి.",
            "పక్క పట్టీ లేదా ${s.menuView} మెనూ నుండి ${s.navDashboard}, ${s.navSimpleSheet}, ${s.navBooklet} మధ్య మారండి.",
            "ఫలితం పైన ఉన్న బటన్‌లు లేదా ${s.menuFile} మెనూ ద్వారా PDF సేవ్ చేయండి.",
            "${s.navMatching}: వధూవరుల నక్షత్రాలు లేదా ఇద్దరి జనన వివరాలు నమోదు చేసి పొంతన చూడండి.",
            "\"${s.btnSaveHoroscope}\" తో సేవ్ చేసి, ${s.menuOpenProfiles} నుండి మళ్లీ తెరవండి.",
        )
        AppLanguage.HINDI -> listOf(
            "फ़ॉर्म में नाम, लिंग, जन्म तिथि (DD-MM-YYYY), AM/PM सहित जन्म समय और जन्म स्थान भरें।",
            "जन्म पत्रिका की गणना के लिए \"${s.btnCalculate}\" दबाएँ।",
            "साइड पट्टी या ${s.menuView} मेनू से ${s.navDashboard}, ${s.navSimpleSheet} और ${s.navBooklet} के बीच बदलें।",
            "परिणाम के ऊपर के बटनों या ${s.menuFile} मेनू से PDF सहेजें।",
            "${s.navMatching}: वर-वधू के नक्षत्र या दोनों के जन्म विवरण भरकर मिलान देखें।",
            "\"${s.btnSaveHoroscope}\" से सहेजें और ${s.menuOpenProfiles} से फिर खोलें।",
        )
        AppLanguage.TAMIL -> listOf(
            "படிவத்தில் பெயர், பாலினம், பிறந்த தேதி (DD-MM-YYYY), பிறந்த நேரம் (AM/PM உடன்) மற்றும் பிறந்த ஊரை உள்ளிடவும்.",
            "\"${s.btnCalculate}\" பொத்தானை அழுத்தினால் ஜாதகம் கணிக்கப்படும்.",
            "பக்கப் பட்டை அல்லது ${s.menuView} மெனுவில் ${s.navDashboard}, ${s.navSimpleSheet}, ${s.navBooklet} பார்வைகளை மாற்றலாம்.",
            "முடிவின் மேலுள்ள பொத்தான்கள் அல்லது ${s.menuFile} மெனு மூலம் PDF சேமிக்கலாம்.",
            "${s.navMatching}: மணமகள், மணமகன் நட்சத்திரங்கள் அல்லது இருவரின் பிறப்பு விவரங்களை உள்ளிட்டு பொருத்தம் பார்க்கலாம்.",
            "\"${s.btnSaveHoroscope}\" மூலம் சேமித்து, ${s.menuOpenProfiles} மூலம் மீண்டும் திறக்கலாம்.",
        )
    }
    // The title reuses the user guide menu label, so the page heading matches the menu entry that
    // opens it.
    HelpPage(s.menuUserGuide, lines)
}

/** Only keys that Compose for Desktop handles by itself; the app adds no key handling. */
@Composable
fun ShortcutsScreen(appLanguage: AppLanguage) {
    // The key names are not localized. Each one is paired by position with an entry of the chosen
    // actions list.
    val keys = listOf("Tab", "Shift+Tab", "Esc", "Ctrl+C / Ctrl+X / Ctrl+V", "Ctrl+A")
    // Every language's list must keep the same order and length as keys. For example, the fourth
    // action must describe Ctrl+C / Ctrl+X / Ctrl+V.
    val actions = when (appLanguage) {
        AppLanguage.ENGLISH -> listOf(
            "Move to the next field or button",
            "Move to the previous field or button",
            "Close the open dialog or menu",
            "Copy, cut, paste in a text field",
            "Select all text in a field",
        )
        AppLanguage.TELUGU -> listOf(
            "తదుపరి ఫీల్డ్ లేదా బటన్‌కు వెళ్లండి",
            "మునుపటి ఫీల్డ్ లేదా బటన్‌కు వెళ్లండి",
            "తెరిచిన డైలాగ్ లేదా మెనూను మూసివేయండి",
            "టెక్స్ట్ ఫీల్డ్‌లో కాపీ, కట్, పేస్ట్",
            "ఫీల్డ్‌లోని మొత్తం టెక్స్ట్ ఎంచుకోండి",
        )
        AppLanguage.HINDI -> listOf(
            "अगले फ़ील्ड या बटन पर जाएँ",
            "पिछले फ़ील्ड या बटन पर जाएँ",
            "खुला संवाद या मेनू बंद करें",
            "टेक्स्ट फ़ील्ड में कॉपी, कट, पेस्ट",
            "फ़ील्ड का पूरा टेक्स्ट चुनें",
        )
        AppLanguage.TAMIL -> listOf(
            "அடுத்த புலம் அல்லது பொத்தானுக்குச் செல்ல",
            "முந்தைய புலம் அல்லது பொத்தானுக்குச் செல்ல",
            "திறந்துள்ள உரையாடல் பெட்டி அல்லது மெனுவை மூட",
            "உரைப் புலத்தில் நகலெடு, வெட்டு, ஒட்டு",
            "புலத்தின் முழு உரையையும் தேர்ந்தெடு",
        )
    }
    // Uses the same padding and spacing as HelpPage, but shows two-column rows instead of bullets.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(shortcutsTitle(appLanguage), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // zip stops at the shorter list, so a length mismatch drops rows without any error. For
        // example, with five keys and four actions, the row for "Ctrl+A" is not shown.
        keys.zip(actions).forEach { (key, action) ->
            Row {
                // The fixed 180dp width lines up the action column across all rows. A key label
                // longer than this width would wrap inside its cell.
                Text(key, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.width(180.dp))
                Text(action, fontSize = 13.sp)
            }
        }
    }
}

/** How the positions are calculated. */
@Composable
fun PrecisionScreen(appLanguage: AppLanguage) {
    // Four sentences per language, in the same order in every branch. Each sentence describes the
    // calculation method; no calculation is done here.
    val lines = when (appLanguage) {
        AppLanguage.ENGLISH -> listOf(
            "Planet positions are sidereal (nirayana): the tropical longitude minus the ayanamsha.",
            "Ayanamsha: Lahiri (Chitrapaksha), the official Indian standard.",
            "Thirukanitha (drik) method: true positions from modern astronomical calculation, not the old vakya tables.",
            "The time of birth is converted with the city's time zone; sunrise and sunset use the city's latitude and longitude.",
        )
        AppLanguage.TELUGU -> listOf(
            "గ్రహ స్థానాలు నిరయన పద్ధతిలో (సాయన రేఖాంశం − అయనాంశ) గణించబడతాయి.",
            "అయనాంశ: లాహిరి (చిత్రపక్ష), భారత అధికారిక ప్రమాణం.",
            "తిరుక్కణిత (దృక్) పద్ధతి: పాత వాక్య పట్టికలు కాదు, ఆధునిక ఖగోళ గణితం నుండి నిజమైన స్థానాలు.",
            "జన్మ సమయం నగర కాల మండలంతో మార్చబడుతుంది; సూర్యోదయం, సూర్యాస్తమయం నగర అక్షాంశ, రేఖాంశాలతో గణించబడతాయి.",
        )
        AppLanguage.HINDI -> listOf(
            "ग्रह स्थितियाँ निरयन पद्धति से (सायन भोगांश − अयनांश) निकाली जाती हैं।",
            "अयनांश: लाहिड़ी (चित्रपक्ष), भारत का आधिकारिक मानक।",
            "तिरुकणित (दृक्) पद्धति: पुरानी वाक्य सारणियाँ नहीं, आधुनिक खगोलीय गणना से वास्तविक स्थितियाँ।",
            "जन्म समय शहर के समय क्षेत्र से बदला जाता है; सूर्योदय और सूर्यास्त शहर के अक्षांश-देशांतर से निकाले जाते हैं।",
        )
        AppLanguage.TAMIL -> listOf(
            "கிரக நிலைகள் நிராயன முறையில் (சாயன பாகை − அயனாம்சம்) கணிக்கப்படுகின்றன.",
            "அயனாம்சம்: லஹிரி (சித்திரபக்ஷ), இந்தியாவின் அதிகாரப்பூர்வ முறை.",
            "திருக்கணித முறை: பழைய வாக்கிய அட்டவணைகள் அல்ல, நவீன வானியல் கணிதத்தின் உண்மை நிலைகள்.",
            "பிறந்த நேரம் ஊரின் நேர மண்டலத்தைக் கொண்டு மாற்றப்படும்; சூரிய உதயம், அஸ்தமனம் ஊரின் அட்ச, தீர்க்க ரேகைகளைக் கொண்டு கணிக்கப்படும்.",
        )
    }
    // Unlike GuideScreen, the title comes from precisionTitle rather than from getAppStrings.
    HelpPage(precisionTitle(appLanguage), lines)
}

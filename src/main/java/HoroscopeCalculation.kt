/*
 * Validates the birth form held in Compose MutableState values, turns it into a HoroscopeRequest
 * and drives the repository calls for a horoscope, a saved profile or a PDF export. Form digits
 * pass through formError first, which gives a localized message, and then through
 * buildHoroscopeRequest, which checks them again and splits DDMMYYYY and HHMM into numbers and
 * display strings. calculateHoroscope and resetForm share horoscopeRequestSeq: each calculation
 * takes the next number, and its reply is applied only while that number is still current, so a
 * reset or a later calculation silences an older reply. PDF exports go through runPdfExport, which
 * lets only one export run at a time through isPdfExporting and writes the bytes to a timestamped
 * file.
 */
import androidx.compose.runtime.MutableState

import java.io.File
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import localization.AppStrings
import localization.HoroscopeLanguage

import model.AstrologerInfo
import model.CityItem
import model.HoroscopeRequest
import model.HoroscopeResponse
import model.WorldwideCities

import platform.AppPlatform

import repository.HoroscopeRepository

import storage.AstrologerProfile
import storage.ProfileStorage
import storage.SavedProfile

/**
 * Maps a 12-hour clock hour to 0..23. 12 AM gives 0, 12 PM stays 12, other PM hours add 12 (7 PM
 * gives 19), and other AM hours pass through. Any amPm text other than PM, in any letter case,
 * counts as AM. hour12 is not range-checked here; the caller in this file passes only hours that
 * isValidTobDigits has limited to 1..12.
 */
fun to24Hour(hour12: Int, amPm: String): Int {
    val pm = amPm.equals("PM", ignoreCase = true)
    return when {
        hour12 == 12 -> if (pm) 12 else 0
        pm -> hour12 + 12
        else -> hour12
    }
}

// DDMMYYYY: a real calendar date with a year in 1800..2200.
private fun isValidDobDigits(dob: String): Boolean {
    // The length and digit checks come first so that the substring and toInt calls below cannot
    // throw.
    if (dob.length != 8 || !dob.all { it.isDigit() }) return false
    val day = dob.substring(0, 2).toInt()
    val month = dob.substring(2, 4).toInt()
    val year = dob.substring(4, 8).toInt()
    // The month range is checked before YearMonth.of, which throws for a month outside 1..12.
    if (year !in 1800..2200 || month !in 1..12) return false
    // YearMonth gives the true month length, leap years included: 29022024 passes, while 29022023
    // and 31042024 fail.
    return day in 1..YearMonth.of(year, month).lengthOfMonth()
}

// HHMM in 12-hour form: hour 01..12, minute 00..59.
private fun isValidTobDigits(tob: String): Boolean {
    if (tob.length != 4 || !tob.all { it.isDigit() }) return false
    // 0000 fails because hour 00 is outside 1..12. 1259 passes and 1260 fails.
    return tob.substring(0, 2).toInt() in 1..12 && tob.substring(2, 4).toInt() in 0..59
}

/**
 * Returns the first problem in a fixed order, or null when the form is valid: a blank name or date
 * comes before a bad date, which comes before a bad time. A blank time is not caught by the first
 * check, but it fails isValidTobDigits and so gets the invalid-time message.
 */
fun formError(name: String, dobDigits: String, tobDigits: String, strings: AppStrings): String? = when {
    name.isBlank() || dobDigits.isBlank() -> strings.errEnterNameDob
    !isValidDobDigits(dobDigits) -> strings.errInvalidDob
    !isValidTobDigits(tobDigits) -> strings.errInvalidTob
    else -> null
}

/** The branding the backend prints on reports. */
fun astrologerInfo(p: AstrologerProfile) =
    AstrologerInfo(p.name, p.title, p.phone, p.address, p.tagline, p.leftImage, p.rightImage)

fun buildHoroscopeRequest(
    name: String,
    dobDigits: String,
    tobDigits: String,
    amPm: String,
    gender: String,
    city: CityItem,
    lang: String,
    astrologer: AstrologerProfile,
    formatType: String = "simple",
): HoroscopeRequest? {
    // Repeats the validity checks so the request can be built without going through formError;
    // invalid input yields null rather than an exception from substring or toInt.
    if (name.isBlank() || !isValidDobDigits(dobDigits) || !isValidTobDigits(tobDigits)) return null
    val dd = dobDigits.substring(0, 2)
    val mm = dobDigits.substring(2, 4)
    val yyyy = dobDigits.substring(4, 8)
    val hh = tobDigits.substring(0, 2)
    val min = tobDigits.substring(2, 4)
    // The AM/PM text is normalized once so that tob and the hour conversion agree; anything other
    // than PM becomes AM.
    val ampm = if (amPm.equals("PM", ignoreCase = true)) "PM" else "AM"
    // Only a city in the CUSTOM category sends its own latitude, longitude, time zone and English
    // name. Other cities go by id alone, and their custom fields stay null.
    val custom = city.category == "CUSTOM"
    // Example: dob 05032001 and tob 0730 with PM give day 5, month 3, year 2001, hour 19 and
    // minute 30, plus the display strings 05-03-2001 and 07:30 PM.
    return HoroscopeRequest(
        name = name.trim(),
        gender = gender,
        year = yyyy.toInt(),
        month = mm.toInt(),
        day = dd.toInt(),
        hour = to24Hour(hh.toInt(), ampm),
        minute = min.toInt(),
        second = 0,
        city = city.id,
        dob = "$dd-$mm-$yyyy",
        tob = "$hh:$min $ampm",
        formatType = formatType,
        astrologerInfo = astrologerInfo(astrologer),
        customLat = if (custom) city.lat else null,
        customLon = if (custom) city.lon else null,
        customTz = if (custom) city.tz else null,
        customCityName = if (custom) city.nameEnglish else null,
        lang = lang,
    )
}

fun calculateHoroscope(
    name: MutableState<String>, dobStr: MutableState<String>, tobStr: MutableState<String>,
    amPm: MutableState<String>, gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>, horoscopeLanguage: HoroscopeLanguage,
    coroutineScope: CoroutineScope, strings: AppStrings, repository: HoroscopeRepository,
    horoscopeData: MutableState<HoroscopeResponse?>, errorMessage: MutableState<String?>,
    horoscopeRequestSeq: MutableState<Int>, isLoading: MutableState<Boolean>,
    pdfExportStatus: MutableState<String?>, mobileShowResult: MutableState<Boolean>,
) {
    // A validation error only sets errorMessage; the sequence number, the loading flag and any
    // earlier result are left as they were.
    val error = formError(name.value, dobStr.value, tobStr.value, strings)
    if (error != null) {
        errorMessage.value = error
        return
    }
    // The astrologer profile is loaded from storage on every call, so the request carries whatever
    // branding is stored at that moment.
    val request = buildHoroscopeRequest(
        name.value, dobStr.value, tobStr.value, amPm.value, gender.value,
        selectedCityItem.value, horoscopeLanguage.code, ProfileStorage.loadAstrologer(),
    ) ?: return
    // The number is bumped before the launch so the coroutine can compare against it. For example,
    // two quick calls take 5 and 6; when reply 5 arrives the state already holds 6, so reply 5 is
    // dropped.
    val seq = horoscopeRequestSeq.value + 1
    horoscopeRequestSeq.value = seq
    errorMessage.value = null
    // Any message left from an earlier PDF export is cleared along with the error.
    pdfExportStatus.value = null
    isLoading.value = true
    coroutineScope.launch {
        val result = repository.generateHoroscope(request)
        // A newer calculation (or a reset) has taken over: drop this reply.
        if (horoscopeRequestSeq.value != seq) return@launch
        // Only the current request clears isLoading, so a dropped reply cannot turn off the
        // spinner of a newer request; resetForm clears the flag itself.
        isLoading.value = false
        // On failure the earlier horoscopeData stays in place. The message joins errCalcFailed
        // with the exception message, and listOfNotNull drops that message when it is null.
        result.onSuccess { data ->
            horoscopeData.value = data
            // Only the narrow layout reads mobileShowResult.
            mobileShowResult.value = true
        }.onFailure { e ->
            errorMessage.value = listOfNotNull(strings.errCalcFailed, e.message).joinToString(" ")
        }
    }
}

/** Clears the form and its result, as File → New and the form's reset button do. */
fun resetForm(
    name: MutableState<String>, dobStr: MutableState<String>, tobStr: MutableState<String>,
    amPm: MutableState<String>, gender: MutableState<String>, selectedCityItem: MutableState<CityItem>,
    horoscopeData: MutableState<HoroscopeResponse?>, errorMessage: MutableState<String?>,
    profileActionMessage: MutableState<String?>, mobileShowResult: MutableState<Boolean>,
    horoscopeRequestSeq: MutableState<Int>, isLoading: MutableState<Boolean>,
) {
    name.value = ""
    dobStr.value = ""
    tobStr.value = ""
    amPm.value = "AM"
    // The default gender is the same fixed text that MatchingPane passes for the groom.
    gender.value = "ஆண்"
    selectedCityItem.value = WorldwideCities.default
    horoscopeData.value = null
    errorMessage.value = null
    profileActionMessage.value = null
    mobileShowResult.value = false
    // A calculation still running is dropped by its sequence number.
    horoscopeRequestSeq.value += 1
    // Loading is cleared here because the dropped reply returns before reaching its own isLoading
    // reset.
    isLoading.value = false
}

/** Validates the form and saves it as a profile; returns false (with errorMessage set) when invalid. */
fun saveFormProfile(
    name: MutableState<String>, dobStr: MutableState<String>, tobStr: MutableState<String>,
    amPm: MutableState<String>, gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>, strings: AppStrings,
    savedProfiles: MutableState<List<SavedProfile>>, profileActionMessage: MutableState<String?>,
    errorMessage: MutableState<String?>,
): Boolean {
    val error = formError(name.value, dobStr.value, tobStr.value, strings)
    if (error != null) {
        errorMessage.value = error
        // Any earlier success message is cleared so it does not show beside the new error.
        profileActionMessage.value = null
        return false
    }
    val city = selectedCityItem.value
    val custom = city.category == "CUSTOM"
    // The profile keeps the raw DDMMYYYY and HHMM digits and the AM/PM text as stored in the form,
    // not the formatted strings of a request. The list returned by saveProfile replaces
    // savedProfiles.
    savedProfiles.value = ProfileStorage.saveProfile(
        SavedProfile(
            name = name.value.trim(),
            gender = gender.value,
            dob = dobStr.value,
            tob = tobStr.value,
            ampm = amPm.value,
            city = city.id,
            customLat = if (custom) city.lat else null,
            customLon = if (custom) city.lon else null,
            customTz = if (custom) city.tz else null,
            customCityName = if (custom) city.nameEnglish else null,
        )
    )
    errorMessage.value = null
    profileActionMessage.value = strings.profileSavedSuccess
    return true
}

/**
 * Each run of characters other than letters, combining marks, digits, underscore and hyphen
 * becomes one underscore. Underscores at the ends are trimmed and the result is cut to 60
 * characters, so " x y/2 " gives x_y_2. \p{M} keeps vowel signs attached to their letters. A blank
 * or all-symbol name falls back to horoscope.
 */
private fun safeFileStem(text: String): String =
    text.trim().replace(Regex("[^\\p{L}\\p{M}\\p{N}_-]+"), "_").trim('_').take(60).ifBlank { "horoscope" }

/**
 * Fetches PDF bytes in coroutineScope and writes them to
 * AppPlatform.getPdfExportDir()/<stem>_<kind>_<timestamp>.pdf.
 */
fun runPdfExport(
    stem: String, kind: String, coroutineScope: CoroutineScope, strings: AppStrings,
    pdfExportStatus: MutableState<String?>, isPdfExporting: MutableState<Boolean>,
    lastExportedPdfFile: MutableState<File?>, fetch: suspend () -> Result<ByteArray>,
) {
    // A call made while an export is running returns at once and leaves the status message alone.
    if (isPdfExporting.value) return
    isPdfExporting.value = true
    pdfExportStatus.value = strings.pdfGenerating
    coroutineScope.launch {
        // mapCatching turns an exception from the file write into a failed Result, so a failed
        // fetch and a failed write both end in the onFailure branch below.
        val result = fetch().mapCatching { bytes ->
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            // The name is stem_kind_timestamp.pdf. The timestamp has one-second resolution, so
            // repeated exports get separate files unless two finish within the same second.
            val file = File(AppPlatform.getPdfExportDir(), "${safeFileStem(stem)}_${kind}_$stamp.pdf")
            // Only the write moves to the IO dispatcher; the state updates below run on the
            // scope's own dispatcher.
            withContext(Dispatchers.IO) { file.writeBytes(bytes) }
            file
        }
        // The flag is cleared for success and failure alike, so the next export can start.
        isPdfExporting.value = false
        result.onSuccess { file ->
            lastExportedPdfFile.value = file
            pdfExportStatus.value = "${strings.pdfSavedSuccess} ${file.absolutePath}\n${strings.pdfOpenInstruction}"
        }.onFailure { e ->
            pdfExportStatus.value = listOfNotNull(strings.pdfExportFailed, e.message).joinToString(" ")
        }
    }
}

/** Simple (full = false) or full booklet (full = true) PDF of the form's horoscope. */
fun exportHoroscopePdf(
    full: Boolean,
    name: MutableState<String>, dobStr: MutableState<String>, tobStr: MutableState<String>,
    amPm: MutableState<String>, gender: MutableState<String>,
    selectedCityItem: MutableState<CityItem>, horoscopeLanguage: HoroscopeLanguage,
    coroutineScope: CoroutineScope, strings: AppStrings, repository: HoroscopeRepository,
    pdfExportStatus: MutableState<String?>, isPdfExporting: MutableState<Boolean>,
    lastExportedPdfFile: MutableState<File?>,
) {
    // Validation errors go to pdfExportStatus, not errorMessage, with the export-failed text in
    // front.
    val error = formError(name.value, dobStr.value, tobStr.value, strings)
    if (error != null) {
        pdfExportStatus.value = "${strings.pdfExportFailed} $error"
        return
    }
    // kind serves both as the request's formatType and as the middle part of the file name.
    val kind = if (full) "full" else "simple"
    val request = buildHoroscopeRequest(
        name.value, dobStr.value, tobStr.value, amPm.value, gender.value,
        selectedCityItem.value, horoscopeLanguage.code, ProfileStorage.loadAstrologer(), kind,
    ) ?: return
    // request.name is already trimmed, and safeFileStem turns it into the file stem.
    runPdfExport(request.name, kind, coroutineScope, strings, pdfExportStatus, isPdfExporting, lastExportedPdfFile) {
        repository.exportPdf(request)
    }
}

/*
 * Shows a dialog in which the user picks a city, either from an offline list narrowed by a text
 * query and a region code, or by typing a name, latitude, longitude and UTC offset. All state
 * lives in remembered variables at the top of CitySelectionDialog, and an integer tab index
 * decides which of the two panes is composed. The list pane gets its results from
 * WorldwideCities.search whenever the query or the region code changes, and tapping a row passes
 * that CityItem to onCitySelected. The form pane checks its fields in a fixed order and only then
 * builds a CityItem of category CUSTOM for the same callback. Neither path calls onDismissRequest,
 * so closing the dialog after a pick is left to the caller.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import model.CityItem
import model.WorldwideCities

/**
 * City picker:
 *  • Search across the offline city list
 *  • Category filter chips in Tamil: ALL, TN, INDIA, SRILANKA, GULF, USA_CANADA, EUROPE, ASIA, AUSTRALIA, WORLD
 *  • Custom city entry form with latitude, longitude and time zone offset
 */
@Composable
fun CitySelectionDialog(
    currentCityId: String,
    onDismissRequest: () -> Unit,
    onCitySelected: (CityItem) -> Unit
) {
    // ── State definitions ──────────────────────────────────────────────────
    var selectedTab by remember { mutableStateOf(0) } // 0 = Search, 1 = Custom Entry
    // The query as typed. It is a key of the filteredCities memo below, so every keystroke runs
    // the search again.
    var searchQuery by remember { mutableStateOf("") }
    
    // Category filter
    var selectedCategory by remember { mutableStateOf("ALL") }

    // Custom entry fields state
    var customName by remember { mutableStateOf("") }
    // Latitude and longitude stay strings until submit, when a null parse or an out-of-range value
    // is rejected.
    var customLatStr by remember { mutableStateOf("") }
    var customLonStr by remember { mutableStateOf("") }
    var customTzStr by remember { mutableStateOf("+5.5") }
    // Holds the message from the first failed check, and null hides the message row. It is reset
    // only at the start of the next submit, so editing a field leaves an old message on screen
    // until the button is pressed again.
    var customError by remember { mutableStateOf<String?>(null) }

    // Pairs of code and label. The code is what selectedCategory stores and what
    // WorldwideCities.search receives, and the label is only displayed. Chips are drawn in this
    // order, and the first code matches the initial value of selectedCategory, so the first chip
    // starts highlighted.
    val categories = listOf(
        "ALL" to "🌏 அனைத்தும்",
        "TN" to "🇮🇳 தமிழ்நாடு",
        "INDIA" to "🇮🇳 இந்தியா",
        "SRILANKA" to "🇱🇰 இலங்கை",
        "GULF" to "🇦🇪 வளைகுடா (GCC)",
        "USA_CANADA" to "🇺🇸 அமெரிக்கா / கனடா",
        "EUROPE" to "🇬🇧 ஐரோப்பா / UK",
        "ASIA" to "🇸🇬 ஆசியா",
        "AUSTRALIA" to "🇦🇺 ஆஸ்திரேலியா",
        "WORLD" to "🌍 பிற நாடுகள்"
    )

    // Keying remember on both values means the search runs only when the query or the category
    // code changes. Recompositions caused by other state, such as typing in the custom form or
    // switching tabs, reuse the last result list.
    val filteredCities = remember(searchQuery, selectedCategory) {
        WorldwideCities.search(searchQuery, selectedCategory)
    }

    // usePlatformDefaultWidth = false drops the platform's default dialog width so the Surface can
    // size itself. Tapping outside the dialog or pressing back is routed to onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Size is a fraction of the window with a cap. On a 400 dp wide window, 0.95 gives 380 dp.
        // On a 900 dp window, 855 dp is capped to 620 dp. Height works the same way with 0.88 and
        // 680 dp.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .widthIn(max = 620.dp)
                .fillMaxHeight(0.88f)
                .heightIn(max = 680.dp),
            shape = RoundedCornerShape(18.dp),
            color = Color.White,
            shadowElevation = 10.dp
        ) {
            // A single accent colour shared by the header gradient, tab content, active chips,
            // selected rows, focused field borders and both buttons, so changing it restyles the
            // whole dialog.
            val tnBlue = Color(0xFF1565C0)

            // The header and tab row take their natural height, and the weighted pane below fills
            // whatever height remains inside the Surface.
            Column(modifier = Modifier.fillMaxSize()) {
                // ── Dialog Header ──
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(listOf(tnBlue, Color(0xFF0D47A1)))
                        )
                        .padding(horizontal = 24.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The null content description leaves this icon without a spoken label, so the
                    // title text next to it is what describes the header.
                    Icon(Icons.Default.Language, null, tint = Color.White, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) lets the title take all width left after the icon and the close
                    // button, which pushes the button to the right edge however long the title is.
                    Text(
                        "நாடுகள் மற்றும் நகரங்கள் தேடல்",
                        fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.White,
                        modifier = Modifier.weight(1f)
                    )
                    // The close button uses the same callback as tapping outside, so the caller
                    // sees a single dismiss path.
                    IconButton(onClick = onDismissRequest) {
                        Icon(Icons.Default.Close, null, tint = Color.White)
                    }
                }

                // ── Tab Selector (Search vs Custom Entry) ──
                TabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = Color.White,
                    contentColor = tnBlue,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Tab indices here must match the if (selectedTab == 0) test below. Swapping
                    // them would show each pane under the other tab's label.
                    Tab(selected = selectedTab == 0, onClick = { selectedTab = 0 }) {
                        Text(
                            "🌍 உலகளாவிய நகர தேடல் (1,900+ நகரங்கள்)",
                            fontSize = 10.sp,
                            fontWeight = if (selectedTab == 0) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier.padding(vertical = 12.dp)
                        )
                    }
                    // Switching tabs resets none of the state. Form input, the error message and
                    // the search query all survive moving back and forth, because they are
                    // remembered at the top of the function rather than inside either pane.
                    Tab(selected = selectedTab == 1, onClick = { selectedTab = 1 }) {
                        Text(
                            "📍 தனிப்பயன் நகர பதிவு (அட்டவணை நிலை)",
                            fontSize = 10.sp,
                            fontWeight = if (selectedTab == 1) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier.padding(vertical = 12.dp)
                        )
                    }
                }

                // ── Tab 1 Content: Global Search ──
                if (selectedTab == 0) {
                    // weight(1f) makes the list pane take exactly the height left under the header
                    // and tabs, which gives the lazy column a bounded height to scroll within.
                    LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // The search box, the chips and every result row sit inside this one lazy
                        // item. They therefore scroll together as a block, and all result rows are
                        // composed at once rather than on demand.
                        item {
                            Column(modifier = Modifier.padding(16.dp)) {
                                // Search box
                                OutlinedTextField(
                                    value = searchQuery,
                                    onValueChange = { searchQuery = it },
                                    leadingIcon = {
                                        Icon(Icons.Default.Search, null, tint = tnBlue, modifier = Modifier.size(18.dp))
                                    },
                                    trailingIcon = {
                                        if (searchQuery.isNotEmpty()) {
                                            // Clearing the query changes a key of filteredCities,
                                            // so the list returns to the search result for an
                                            // empty query within the current category.
                                            IconButton(onClick = { searchQuery = "" }) {
                                                Icon(Icons.Default.Close, null, tint = Color.Gray, modifier = Modifier.size(15.dp))
                                            }
                                        }
                                    },
                                    placeholder = { Text("தேக்கசி, நாகர்கோவில், லண்டன், சிங்கப்பூர்...", fontSize = 11.sp) },
                                    singleLine = true,
                                    colors = OutlinedTextFieldDefaults.colors(
                                        focusedBorderColor = tnBlue,
                                        focusedContainerColor = Color(0xFFF8FAFF),
                                        unfocusedContainerColor = Color(0xFFF8FAFF)
                                    ),
                                    shape = RoundedCornerShape(11.dp),
                                    modifier = Modifier.fillMaxWidth()
                                )

                                Spacer(Modifier.height(10.dp))

                                // Horizontally scrolling category filter chips
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .horizontalScroll(rememberScrollState()),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(Icons.Default.FilterList, null, tint = Color.Gray, modifier = Modifier.size(14.dp))
                                    Spacer(Modifier.width(2.dp))
                                    // Tapping a chip stores its code in selectedCategory, which
                                    // both recolours the chips and changes a key of the search
                                    // memo. Only the chip whose code equals the stored value is
                                    // drawn filled and bold.
                                    categories.forEach { (code, label) ->
                                        val active = selectedCategory == code
                                        // Modifier order matters here. clip comes before
                                        // background so the fill is rounded, and clickable comes
                                        // before padding so the padded area is part of the touch
                                        // target. RoundedCornerShape(50) is 50 percent of the
                                        // size, which gives round pill ends.
                                        Box(
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(50))
                                                .background(if (active) tnBlue else Color(0xFFF1F5F9))
                                                .clickable { selectedCategory = code }
                                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                        ) {
                                            Text(
                                                label,
                                                fontSize = 9.sp,
                                                fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                                                color = if (active) Color.White else Color(0xFF424242)
                                            )
                                        }
                                    }
                                }

                                Spacer(Modifier.height(12.dp))

                                // Search results listing
                                if (filteredCities.isEmpty()) {
                                    // Shown only when the search returns an empty list. The
                                    // message points the user toward the custom entry tab instead.
                                    Column(
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Icon(Icons.Default.SearchOff, null, tint = Color.LightGray, modifier = Modifier.size(42.dp))
                                        Spacer(Modifier.height(8.dp))
                                        Text(
                                            "எந்த நகரமும் கிடைக்கவில்லை. வேறு பெயரைத் தேடவும் அல்லது தனிப்பயன் சேவை மாற்றவும்.",
                                            fontSize = 11.sp,
                                            color = Color.Gray,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                } else {
                                    // Rows appear in the order WorldwideCities.search returns
                                    // them. A row counts as selected when its id equals
                                    // currentCityId, so the highlight follows whatever id the
                                    // caller passes in, not the last tap inside the dialog.
                                    filteredCities.forEach { city ->
                                        val isSelected = city.id == currentCityId
                                        // Padding is applied before clickable, so the 6 dp gap
                                        // under each row is not part of its touch area. A tap
                                        // hands the city straight to onCitySelected, and the
                                        // highlight moves only if the caller later passes a new
                                        // currentCityId.
                                        Surface(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(bottom = 6.dp)
                                                .clickable { onCitySelected(city) },
                                            color = if (isSelected) Color(0xFFE3F2FD) else Color.White,
                                            shape = RoundedCornerShape(10.dp),
                                            border = BorderStroke(
                                                1.dp, if (isSelected) tnBlue else Color(0xFFEEEEEE)
                                            )
                                        ) {
                                            Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                                                // The icon circle swaps its colours when the row is
                                                // selected: accent fill with a white icon, instead
                                                // of a pale fill with an accent icon.
                                                Box(
                                                    modifier = Modifier.size(36.dp).clip(CircleShape)
                                                        .background(if (isSelected) tnBlue else Color(0xFFF1F5F9)),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    Icon(
                                                        Icons.Default.Language,
                                                        null,
                                                        tint = if (isSelected) Color.White else tnBlue,
                                                        modifier = Modifier.size(16.dp)
                                                    )
                                                }
                                                Spacer(Modifier.width(10.dp))
                                                // weight(1f) lets the text column take the space
                                                // between the icon circle and the optional check
                                                // mark, so long names wrap instead of pushing the
                                                // mark off the row.
                                                Column(modifier = Modifier.weight(1f)) {
                                                    Text(
                                                        city.nameEnglish,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.Bold,
                                                        color = if (isSelected) tnBlue else Color.Black
                                                    )
                                                    // The second line joins region and country with a
                                                    // comma, e.g. a region "Tenkasi" in country "India"
                                                    // prints "Tenkasi, India".
                                                    Text(
                                                        "${city.region}, ${city.country}",
                                                        fontSize = 9.sp,
                                                        color = Color.Gray
                                                    )
                                                    // Raw values in Kotlin's default Double formatting.
                                                    // Latitude 8.9539, longitude 77.2285 and offset 5.5
                                                    // print as "8.9539, 77.2285 (5.5)".
                                                    Text(
                                                        "${city.lat}, ${city.lon} (${city.tz})",
                                                        fontSize = 8.sp,
                                                        color = Color.LightGray
                                                    )
                                                }
                                                // The check mark is drawn only on rows whose id
                                                // matches currentCityId, alongside the row's
                                                // highlighted colours.
                                                if (isSelected) {
                                                    Icon(Icons.Default.CheckCircle, null, tint = tnBlue, modifier = Modifier.size(16.dp))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // ── Tab 2 Content: Manual City Data Entry ──
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(20.dp)
                    ) {
                        Text(
                            "உங்கள் துல்லியமான பஞ்சாங்கப் பலன்களுக்கு நீங்கள் வசிக்கும் நகரத்தின் ஆயங்கள் (Latitude & Longitude) மற்றும் நேர மண்டல வேறுபாட்டை துல்லியமாகப் பதிவு செய்யவும்.",
                            fontSize = 11.sp,
                            color = Color(0xFF616161),
                            lineHeight = 16.sp
                        )

                        Spacer(Modifier.height(16.dp))

                        // City name
                        OutlinedTextField(
                            value = customName,
                            onValueChange = { customName = it },
                            label = { Text("நகரத்தின் பெயர் (எ.கா: தேக்கசி, வாரணாசி, கோயம்புத்தூர்)", fontSize = 11.sp) },
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = tnBlue),
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(Modifier.height(12.dp))

                        // Latitude / longitude inputs
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            // Both coordinate fields have weight 1f in the same row, so each gets
                            // half of the width left after the 10 dp gap.
                            OutlinedTextField(
                                value = customLatStr,
                                onValueChange = { customLatStr = it },
                                label = { Text("Latitude (அட்சரேகை)*", fontSize = 10.sp) },
                                placeholder = { Text("எ.கா: 8.9539", fontSize = 10.sp) },
                                singleLine = true,
                                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = tnBlue),
                                shape = RoundedCornerShape(10.dp),
                                modifier = Modifier.weight(1f)
                            )
                            OutlinedTextField(
                                value = customLonStr,
                                onValueChange = { customLonStr = it },
                                label = { Text("Longitude (தீர்க்கரேகை)*", fontSize = 10.sp) },
                                placeholder = { Text("எ.கா: 77.2285", fontSize = 10.sp) },
                                singleLine = true,
                                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = tnBlue),
                                shape = RoundedCornerShape(10.dp),
                                modifier = Modifier.weight(1f)
                            )
                        }

                        Spacer(Modifier.height(12.dp))

                        // Time zone offset input
                        OutlinedTextField(
                            value = customTzStr,
                            onValueChange = { customTzStr = it },
                            label = { Text("நேர மண்டலம் (+05:30 அல்லது UTC/GMT வித்தியாசம்)*", fontSize = 10.sp) },
                            placeholder = { Text("உதாரணம்: +05.5 (இந்திய நேரம்), +08.0 (சிங்கப்பூர்), +00.0 (லண்டன்)", fontSize = 10.sp) },
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = tnBlue),
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier.fillMaxWidth()
                        )

                        // The message row exists only while customError is non-null, so a
                        // successful submit, which first sets it to null, removes it.
                        if (customError != null) {
                            Text(customError!!, color = Color.Red, fontSize = 10.sp, modifier = Modifier.padding(top = 6.dp))
                        }

                        // On press, the handler clears the error and parses the three numeric
                        // strings. It then checks name, latitude, longitude and offset in that
                        // order. The first failing check sets its message and returns from the
                        // lambda, so only one message shows at a time, and later fields are not
                        // checked until earlier ones pass.
                        Spacer(Modifier.height(24.dp))

                        // Submit button
                        Button(
                            onClick = {
                                customError = null
                                val latVal = customLatStr.toDoubleOrNull()
                                val lonVal = customLonStr.toDoubleOrNull()
                                // A decimal offset (+5.5) or hours:minutes as the label shows (+05:30).
                                val tzVal = customTzStr.toDoubleOrNull() ?: Regex("""\s*([+-]?)(\d{1,2}):(\d{2})\s*""")
                                    .matchEntire(customTzStr)?.destructured
                                    ?.let { (sign, h, m) -> (h.toDouble() + m.toDouble() / 60.0) * (if (sign == "-") -1 else 1) }

                                if (customName.trim().isEmpty()) {
                                    // The name is trimmed before the check, so a name made only of
                                    // spaces counts as empty and is rejected here.
                                    customError = "தயவுசெய்து நகரத்தின் பெயரை உள்ளிடவும்!"
                                    return@Button
                                }
                                if (latVal == null || latVal < -90.0 || latVal > 90.0) {
                                    // The bounds are inclusive: 90.0 and -90.0 pass, 90.1 fails.
                                    // Text that does not parse, such as "abc" or an empty field,
                                    // gives null and fails here too.
                                    customError = "தவறான அட்சரேகை வரம்பு! (-90 முதல் +90 வரை இருக்க வேண்டும்)"
                                    return@Button
                                }
                                if (lonVal == null || lonVal < -180.0 || lonVal > 180.0) {
                                    // The same inclusive rule applies to longitude: 180.0 passes,
                                    // 180.5 fails, and an empty or non-numeric field fails as
                                    // null.
                                    customError = "தவறான தீர்க்கரேகை வரம்பு! (-180 முதல் +180 வரை இருக்க வேண்டும்)"
                                    return@Button
                                }
                                if (tzVal == null || tzVal < -12.0 || tzVal > 14.0) {
                                    // Accepted offsets run from -12.0 to 14.0 inclusive, so 5.5
                                    // and -4.0 pass and 15.0 fails.
                                    customError = "தவறான நேர மண்டல வரம்பு! (-12 முதல் +14 வரை இருக்க வேண்டும்)"
                                    return@Button
                                }

                                // Past this check, every value is non-null and within its
                                // range. The id is built from the trimmed name, lowercased,
                                // with spaces replaced by underscores: "Tenkasi Town" gives
                                // "custom_city_tenkasi_town", and entering the same name again
                                // gives the same id. The trimmed name fills both name fields,
                                // and tz keeps the offset itself.
                                val customCityObj = CityItem(
                                    id = "custom_city_${customName.trim().lowercase().replace(" ", "_")}",
                                    nameEnglish = customName.trim(),
                                    nameTamil = customName.trim(),
                                    country = "CUSTOM CONFIG",
                                    region = "CUSTOM",
                                    flag = "📍",
                                    category = "CUSTOM",
                                    lat = latVal,
                                    lon = lonVal,
                                    tz = tzVal
                                )
                                onCitySelected(customCityObj)
                            },
                            modifier = Modifier.fillMaxWidth().height(46.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = tnBlue),
                            shape = RoundedCornerShape(11.dp)
                        ) {
                            Icon(Icons.Default.CheckCircle, null, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "தனிப்பயன் நகரத்தைத் தேடு மற்றும் பஞ்சாங்கத்தை உருவாக்கு",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        Spacer(Modifier.height(10.dp))

                        // Returns to the search tab without clearing any form field or the error
                        // message, so the same entries are still there when the user comes back to
                        // this tab.
                        OutlinedButton(
                            onClick = { selectedTab = 0 },
                            modifier = Modifier.fillMaxWidth().height(42.dp),
                            shape = RoundedCornerShape(11.dp)
                        ) {
                            Text("முந்தைய பக்கத்திற்குத் திரும்ப", fontSize = 11.sp, color = tnBlue)
                        }
                    }
                }
            }
        }
    }
}

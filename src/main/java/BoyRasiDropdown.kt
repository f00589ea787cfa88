/*
 * Shows a read-only field with the boy's rasi name and a menu for changing it, inside an exposed
 * dropdown menu box. The selected rasi, the menu's open state and the boy's star index are shared
 * mutable state. Picking a menu item stores that rasi's index and closes the menu.
 */
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import localization.AppStrings

import model.TAMIL_RASIS
import model.starRasis

class BoyRasiDropdown(private val boyRasiIdx: MutableState<Int>, private val strings: AppStrings, private val expandedBRasi: MutableState<Boolean>, private val boyStarIdx: MutableState<Int>) {
    @Composable
    fun ExposedDropdownMenuBoxScope.invoke() {
        // An index outside TAMIL_RASIS, such as -1, shows an empty field instead of throwing.
        val i =boyRasiIdx.value; val boyDisplay=if(i in TAMIL_RASIS.indices) TAMIL_RASIS[i] else ""
        // The value-change callback is empty because the field is read-only, so only the menu
        // items change the rasi; menuAnchor places the menu under this field.
        OutlinedTextField(boyDisplay,{}, modifier=Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),readOnly=true,label={boyRasiLabel(strings)},trailingIcon={boyRasiTrailingIcon(expandedBRasi)})
        // Only the rasis belonging to the selected star are offered
        ExposedDropdownMenu(expandedBRasi.value,{expandedBRasi.value=false}) { starRasis(boyStarIdx.value).forEach{idx-> DropdownMenuItem({rasiItemText(idx)},{boyRasiIdx.value=idx; expandedBRasi.value=false}) } }
    }
}

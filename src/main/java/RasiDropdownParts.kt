import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import localization.AppStrings

import model.TAMIL_RASIS
import model.starRasis

// Small pieces of the rasi dropdowns in BoyRasiDropdown and GirlRasiDropdownContent.

@Composable
internal fun boyRasiLabel(strings: AppStrings) {
    Text(strings.groomRasi)
}

@Composable
internal fun boyRasiTrailingIcon(expanded: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded.value)
}

@Composable
internal fun rasiItemText(idx: Int) {
    Text(TAMIL_RASIS[idx])
}

@Composable
internal fun girlRasiLabel(strings: AppStrings) {
    Text(strings.brideRasi)
}

@Composable
internal fun girlRasiTrailingIcon(expanded: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded.value)
}

// The girl's rasi menu: only the rasis her star spans; a pick sets the rasi and closes the menu.
@Composable
internal fun ColumnScope.girlRasiMenuContent(
    girlStarIdx: MutableState<Int>,
    girlRasiIdx: MutableState<Int>,
    expanded: MutableState<Boolean>
) {
    starRasis(girlStarIdx.value).forEach { idx ->
        DropdownMenuItem(
            text = { rasiItemText(idx) },
            onClick = { girlRasiIdx.value = idx; expanded.value = false }
        )
    }
}

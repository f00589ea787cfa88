/*
 * Shows a read-only outlined field with the rasi name at girlRasiIdx from TAMIL_RASIS, anchoring a
 * dropdown whose open state lives in expandedGRasi. All state holders come from the caller, so the
 * field, trailing icon and menu content stay in sync with it.
 */
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import localization.AppStrings
import model.TAMIL_RASIS

internal class GirlRasiDropdownContent(
    private val girlRasiIdx: MutableState<Int>,
    private val strings: AppStrings,
    private val expandedGRasi: MutableState<Boolean>,
    private val girlStarIdx: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // An index outside TAMIL_RASIS, such as -1, shows an empty field instead of throwing.
        val girlDisplay = TAMIL_RASIS.getOrElse(girlRasiIdx.value) { "" }
        // menuAnchor and ExposedDropdownMenu are only reachable inside the box scope.
        with(scope) {
            OutlinedTextField(
                value = girlDisplay, onValueChange = {}, readOnly = true,
                label = { girlRasiLabel(strings) },
                trailingIcon = { girlRasiTrailingIcon(expandedGRasi) },
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth()
            )
            // Dismissing only closes the menu and leaves both indices unchanged.
            ExposedDropdownMenu(
                expanded = expandedGRasi.value,
                onDismissRequest = { expandedGRasi.value = false },
                content = { girlRasiMenuContent(girlStarIdx, girlRasiIdx, expandedGRasi) })
        }
    }
}

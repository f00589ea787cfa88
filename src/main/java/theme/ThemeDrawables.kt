/*
 * Forwards each menu icon to its generated Res.drawable resource through a getter. Theme code can
 * therefore use this object instead of importing the generated package, and each access returns
 * the lazily created DrawableResource.
 */
package theme

import evtalia.composeapp.generated.resources.Res
import evtalia.composeapp.generated.resources.icon_edit_calendar
import evtalia.composeapp.generated.resources.icon_help
import evtalia.composeapp.generated.resources.icon_language
import evtalia.composeapp.generated.resources.icon_palette
import evtalia.composeapp.generated.resources.icon_settings

/** The menu icons every theme shows. */
object ThemeDrawables {
    val iconEditCalendar get() = Res.drawable.icon_edit_calendar
    val iconSettings get() = Res.drawable.icon_settings
    val iconLanguage get() = Res.drawable.icon_language
    val iconPalette get() = Res.drawable.icon_palette
    val iconHelp get() = Res.drawable.icon_help
}

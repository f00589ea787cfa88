/*
 * Exposes five PNG menu icons as DrawableResource extension properties on Res.drawable. Each
 * getter forwards to a lazily built value in a private object. That object's helper pairs the id
 * "drawable:<name>" with one path under composeResources.
 */
package evtalia.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem

internal val Res.drawable.icon_edit_calendar: DrawableResource get() = CommonMainDrawable0.icon_edit_calendar
internal val Res.drawable.icon_settings: DrawableResource get() = CommonMainDrawable0.icon_settings
internal val Res.drawable.icon_language: DrawableResource get() = CommonMainDrawable0.icon_language
internal val Res.drawable.icon_palette: DrawableResource get() = CommonMainDrawable0.icon_palette
internal val Res.drawable.icon_help: DrawableResource get() = CommonMainDrawable0.icon_help

private object CommonMainDrawable0 {
    /**
     * lazy builds each DrawableResource on first access, so the matching extension getter returns
     * the same object every time.
     */
    val icon_edit_calendar by lazy { drawable("icon_edit_calendar") }
    val icon_settings by lazy { drawable("icon_settings") }
    val icon_language by lazy { drawable("icon_language") }
    val icon_palette by lazy { drawable("icon_palette") }
    val icon_help by lazy { drawable("icon_help") }

    private fun drawable(name: String) = DrawableResource(
        "drawable:$name",
        setOf(ResourceItem(setOf(), "composeResources/evtalia.composeapp.generated.resources/drawable/$name.png", -1, -1)),
    )
}

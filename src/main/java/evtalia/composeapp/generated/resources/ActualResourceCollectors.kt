/*
 * Declares five lazily created, empty mutable maps keyed by string, one for each resource kind:
 * drawable, string, string array, plural and font. Each map is exposed as a read-only Map through
 * an extension property on Res. Nothing in this code adds entries, so each getter returns the same
 * empty map instance on every read.
 */
package evtalia.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * by lazy creates the map on the first read through its getter, and every later read shares that
 * one instance.
 */
private val drawableResourceMap: MutableMap<String, DrawableResource> by lazy {
      mutableMapOf<String, DrawableResource>()
}

private val stringResourceMap: MutableMap<String, StringResource> by lazy {
      mutableMapOf<String, StringResource>()
}

private val stringArrayResourceMap: MutableMap<String, StringArrayResource> by lazy {
      mutableMapOf<String, StringArrayResource>()
}

private val pluralStringResourceMap: MutableMap<String, PluralStringResource> by lazy {
      mutableMapOf<String, PluralStringResource>()
}

private val fontResourceMap: MutableMap<String, FontResource> by lazy {
      mutableMapOf<String, FontResource>()
}

/**
 * Callers must opt in to ExperimentalResourceApi. The getter returns the backing map itself, typed
 * as Map, not a copy.
 */
@ExperimentalResourceApi
internal val Res.allDrawableResources: Map<String, DrawableResource>
  get() = drawableResourceMap

@ExperimentalResourceApi
internal val Res.allStringResources: Map<String, StringResource>
  get() = stringResourceMap

@ExperimentalResourceApi
internal val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = stringArrayResourceMap

@ExperimentalResourceApi
internal val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = pluralStringResourceMap

@ExperimentalResourceApi
internal val Res.allFontResources: Map<String, FontResource>
  get() = fontResourceMap

/*
 * Reads bytes and builds URIs for resource paths under a fixed composeResources prefix. It also
 * holds empty nested objects that group resources by kind.
 */
package evtalia.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object Res {
  @ExperimentalResourceApi
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/evtalia.composeapp.generated.resources/$path")

  @ExperimentalResourceApi
  fun getUri(path: String): String = getResourceUri("composeResources/evtalia.composeapp.generated.resources/$path")

  object drawable
  object string
  object array
  object plurals
  object font
}

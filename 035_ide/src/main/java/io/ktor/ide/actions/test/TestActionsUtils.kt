package io.ktor.ide.actions.test

import io.ktor.ide.isApplicationExtensionMethod
import io.ktor.ide.isEmbeddedServerCallElement
import org.jetbrains.uast.UElement
import org.jetbrains.uast.withContainingElements

/**
 * POST and /api/v1/items give testPostApiV1Items, and an empty path gives testPost because empty
 * words are dropped. findKtorApplicationConfig checks the element itself first, then its parents
 * outward.
 */
object TestActionsUtils {
  /**
   * The name of a test of a route: "test", the method and the path's words, each capitalized, such as
   * testGetUsersId for GET /users/{id}.
   */
  fun calculateTestName(url: String, method: String): String =
    "test" + (listOf(method) + url.split(Regex("[^\\p{L}\\p{N}]+")))
      .filter { it.isNotEmpty() }
      .joinToString("") { word -> word.lowercase().replaceFirstChar { it.uppercaseChar() } }

  /**
   * The Ktor application configuration that holds the element: the nearest Application extension function (a
   * module) or embeddedServer call around it; null when there is none.
   */
  fun findKtorApplicationConfig(element: UElement): UElement? =
    element.withContainingElements.firstOrNull { isApplicationExtensionMethod(it) || isEmbeddedServerCallElement(it) }
}

package io.ktor.ide

import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlPath.PathSegment
import com.intellij.psi.util.PartiallyKnownString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * The paths of Ktor routes, as Ktor writes them, and the URL targets made of routes.
 */
class KtorUrlPathsTest {
  /**
   * The whole path is a known string here, so every segment comes from the Ktor rules.
   */
  private fun segments(path: String) = KTOR_URL_PARSER.parseUrlPath(PartiallyKnownString(path)).urlPath.segments

  @Test
  fun `route paths read variables, wildcards and placeholders the Ktor way`() {
    // `*` is a variable without a name and `**` is an undefined rest; the empty segments are
    // filtered out before comparing.
    assertEquals(
      listOf(PathSegment.Exact("users"), PathSegment.Variable("id"), PathSegment.Variable(null), PathSegment.Undefined),
      segments("users/{id}/*/**").filterNot { it.isEmpty() },
    )
    assertEquals(PathSegment.Variable("name", "[a-z]+"), extractKtorPathSegment("{name:[a-z]+}"))
    assertEquals("name", (extractKtorPathSegment("{name?}") as PathSegment.Variable).variableName)
    // A `${...}` placeholder has no fixed text, so it can match any segment.
    assertEquals(PathSegment.Undefined, extractKtorPathSegment("\${app.prefix}"))
    // a query is part of the path text: Ktor routes have none
    assertEquals(listOf(PathSegment.Exact("search?q=1")), segments("search?q=1"))
  }

  @Test
  fun `a route's target answers its method on the schemes of its routing function`() {
    val path = UrlPath(listOf(PathSegment.Exact("chat")))
    // A webSocket route is given with JSON content and one authority; no PSI stands behind it.
    val socket = KtorUrlTargetInfo(KtorUrlMapping(path, RequestMethod.of("webSocket")!!, null, emptyList(), setOf("application/json"), null),
                                   listOf(Authority.Exact("localhost:8080")))

    // A webSocket handshake is a GET, on the ws and wss schemes rather than http.
    assertEquals(setOf("GET"), socket.methods)
    assertEquals(listOf("ws://", "wss://"), socket.schemes)
    assertEquals(setOf("application/json"), socket.contentTypes)
    assertNull(socket.resolveToPsiElement())
    // `handle` names no request method, so there is no method for it.
    assertNull(RequestMethod.of("handle"))
    assertEquals("/chat", path.fullPresentation)
  }
}

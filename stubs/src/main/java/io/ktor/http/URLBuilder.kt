// Stand-in for Ktor's URLBuilder: an address and the query parameters added to it.
package io.ktor.http

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class URLBuilder(var base: String = "") {
  val parameters: MutableList<Pair<String, String>> = mutableListOf()

  fun buildString(): String {
    if (parameters.isEmpty()) return base
    val query = parameters.joinToString("&") { (name, value) -> encode(name) + "=" + encode(value) }
    return base + (if ('?' in base) "&" else "?") + query
  }

  private fun encode(text: String) = URLEncoder.encode(text, StandardCharsets.UTF_8)

  override fun toString(): String = buildString()
}

// Stand-in for Ktor's ContentType.
package io.ktor.http

class ContentType(val contentType: String, val contentSubtype: String) {
  override fun toString(): String = "$contentType/$contentSubtype"

  object Application {
    val Json = ContentType("application", "json")
  }
}

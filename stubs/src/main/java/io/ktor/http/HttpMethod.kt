// Stand-in for Ktor's HttpMethod.
package io.ktor.http

data class HttpMethod(val value: String) {
  override fun toString(): String = value

  companion object {
    val Get = HttpMethod("GET")
    val Post = HttpMethod("POST")
    val Put = HttpMethod("PUT")
    val Delete = HttpMethod("DELETE")
    val Patch = HttpMethod("PATCH")
  }
}

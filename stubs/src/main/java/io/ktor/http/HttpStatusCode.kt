// Stand-in for Ktor's HttpStatusCode.
package io.ktor.http

/**
 * Equality counts the description too here; Ktor compares the number only.
 */
data class HttpStatusCode(val value: Int, val description: String) {
  override fun toString(): String = "$value $description"
}

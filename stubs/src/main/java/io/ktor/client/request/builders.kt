// Stand-in for Ktor's request builder helpers.
package io.ktor.client.request

/** Callers import it by name; the member of the same name does the work. */
fun HttpRequestBuilder.url(urlString: String) = url(urlString)

/**
 * A repeated name replaces its value here; Ktor's header adds another value.
 */
fun HttpRequestBuilder.header(key: String, value: Any?) {
  if (value != null) headers[key] = value.toString()
}

fun HttpRequestBuilder.parameter(key: String, value: Any?) {
  if (value != null) url.parameters += key to value.toString()
}

fun HttpRequestBuilder.setBody(body: Any?) {
  this.body = body
}

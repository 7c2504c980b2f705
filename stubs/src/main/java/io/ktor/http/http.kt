// Stand-in for Ktor's HTTP helpers: the success check of a status and the content type of a request.
package io.ktor.http

import io.ktor.client.request.HttpRequestBuilder

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

fun HttpRequestBuilder.contentType(type: ContentType) {
  headers["Content-Type"] = type.toString()
}

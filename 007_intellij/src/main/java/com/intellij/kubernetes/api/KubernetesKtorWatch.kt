package com.intellij.kubernetes.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.kubernetes.client.openapi.Pair

fun buildKtorRequest(
  path: String,
  method: HttpMethod,
  queryParams: MutableList<Pair>,
  headers: Map<String, String?>,
  serverAddress: String,
  jsonBody: String? = null
): HttpRequestBuilder {
  // Query parameters are encoded into the URL here, not added later to the builder.
  val url = ApiClientTools.buildUrl(serverAddress, path, queryParams).toString()
  return with(HttpRequestBuilder()) {
    url(url)
    headers.forEach { (key, value) ->
      header(key, value)
    }
    this.method = method
    // The JSON content type is set only when there is a body, so requests without a body carry no
    // Content-Type.
    jsonBody?.let {
      setBody(it)
      contentType(ContentType.Application.Json)
    }
    // Returns the builder from buildKtorRequest itself, not just from the with block.
    return this
  }
}

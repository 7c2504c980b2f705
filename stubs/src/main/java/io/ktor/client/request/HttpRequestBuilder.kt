// Stand-in for Ktor's HttpRequestBuilder: the address, method, headers and body of one request.
package io.ktor.client.request

import io.ktor.client.plugins.HttpTimeout
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder

class HttpRequestBuilder {
  var url: URLBuilder = URLBuilder()
  var method: HttpMethod = HttpMethod.Get
  val headers: MutableMap<String, String> = linkedMapOf()
  var body: Any? = null
  internal val timeout = HttpTimeout.HttpTimeoutCapabilityConfiguration()

  fun url(urlString: String) {
    url = URLBuilder(urlString)
  }
}

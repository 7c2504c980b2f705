// Stand-in for Ktor's HttpStatement: sends the request of a builder through the client's JDK HTTP client.
package io.ktor.client.statement

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpStatusCode
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.await

class HttpStatement(private val builder: HttpRequestBuilder, private val client: HttpClient) {
  suspend fun execute(): HttpResponse {
    val request = HttpRequest.newBuilder(URI.create(builder.url.buildString())).apply {
      builder.headers.forEach { (name, value) -> header(name, value) }
      val body = builder.body?.toString()
      method(builder.method.value, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
      (builder.timeout.requestTimeoutMillis ?: client.config.timeout.requestTimeoutMillis)
        ?.takeIf { it in 1 until Long.MAX_VALUE }
        ?.let { timeout(Duration.ofMillis(it)) }
    }.build()
    val response = client.jdkClient.sendAsync(request, BodyHandlers.ofInputStream()).await()
    // The description is always empty here; Ktor gives the reason phrase, such as OK for 200.
    return HttpResponse(HttpStatusCode(response.statusCode(), ""), response.body())
  }

  suspend fun <T> execute(block: suspend (response: HttpResponse) -> T): T {
    val response = execute()
    try {
      return block(response)
    }
    finally {
      response.cancel()
    }
  }
}

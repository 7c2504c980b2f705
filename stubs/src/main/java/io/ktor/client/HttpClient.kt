// Stand-in for the Ktor HTTP client: hands each request on to the JDK's java.net.http client.
package io.ktor.client

import io.ktor.client.engine.HttpClientEngineFactory
import java.io.Closeable
import java.time.Duration

class HttpClient(engineFactory: HttpClientEngineFactory<*>, block: HttpClientConfig<*>.() -> Unit = {}) : Closeable {
  internal val config: HttpClientConfig<Any> = HttpClientConfig<Any>().apply(block)

  internal val jdkClient: java.net.http.HttpClient = java.net.http.HttpClient.newBuilder()
    .followRedirects(java.net.http.HttpClient.Redirect.NORMAL)
    .apply {
      config.timeout.connectTimeoutMillis?.takeIf { it in 1 until Long.MAX_VALUE }?.let { connectTimeout(Duration.ofMillis(it)) }
    }
    .build()

  // Closing does nothing here, unlike Ktor, which closes its engine.
  override fun close() {}
}

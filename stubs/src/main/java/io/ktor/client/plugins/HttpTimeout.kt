// Stand-in for the Ktor HTTP client's timeout plug-in and its settings.
package io.ktor.client.plugins

object HttpTimeout {
  class HttpTimeoutCapabilityConfiguration {
    /**
     * These timeouts take no range check here; Ktor rejects a value below one.
     */
    var requestTimeoutMillis: Long? = null
    var connectTimeoutMillis: Long? = null
    var socketTimeoutMillis: Long? = null
  }
}

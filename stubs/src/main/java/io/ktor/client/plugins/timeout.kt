// Stand-in for the Ktor HTTP client's per-request timeout setting.
package io.ktor.client.plugins

import io.ktor.client.request.HttpRequestBuilder

fun HttpRequestBuilder.timeout(block: HttpTimeout.HttpTimeoutCapabilityConfiguration.() -> Unit) {
  timeout.block()
}

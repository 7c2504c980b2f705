// Stand-in for the Ktor HTTP client's CIO engine; requests go through the JDK's HTTP client.
package io.ktor.client.engine.cio

import io.ktor.client.engine.HttpClientEngineFactory

object CIO : HttpClientEngineFactory<Any>

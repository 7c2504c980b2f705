// Stand-in for the Ktor HTTP client's engine factory (the client hands its requests on to the JDK's HTTP client).
package io.ktor.client.engine

interface HttpClientEngineFactory<out T : Any>

package com.intellij.cwm.plugin.common.connection

import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.codeWithMe.model.JsonSerialization
import com.jetbrains.codeWithMe.model.OneTimeTokenResult
import com.jetbrains.codeWithMe.model.SubmitCheckBody
import com.jetbrains.codeWithMe.model.SubmitCheckResult
import com.jetbrains.codeWithMe.model.SubmitRequestBody
import com.jetbrains.codeWithMe.model.SubmitRequestResult
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlin.reflect.KClass

/** A lobby server: its address, and what the client proves itself with. */
interface ServerInfo {
  fun url(): String
}

/** A session registered on the server: its id and the secret that the server gave the host. */
class SecureServerInfo(private val url: String, private val sessionId: String, private val secret: String) : ServerInfo {
  override fun url() = url
  fun sessionId() = sessionId
  fun secret() = secret
}

/** A server that is reached with a one-time token only. */
class TokenServerInfo(private val url: String) : ServerInfo {
  override fun url() = url
}

interface ConnectionApi {
  fun connect(transport: TransportType, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun disconnect(transport: TransportType, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun submitRequest(request: SubmitRequestBody): SubmitRequestResult
  fun submitCheck(request: SubmitCheckBody): SubmitCheckResult
  fun sendKeepAlive()
  fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResult
}

/** The answer of a request that returns no content. */
object EmptyResponse

/** The server does not know the request (the older server's endpoints are tried then). */
class ClientException(message: String, cause: Throwable?) : IOException(message, cause)

/** Reads a response: an error status throws, the body is read as the expected type. */
class InvokeCallback<T>(private val mapper: ObjectMapper) {
  @Suppress("UNCHECKED_CAST")
  fun handle(status: Int, body: String, type: KClass<*>): T {
    // Any status outside 200 to 299 throws, with the body kept in the message.
    if (status !in 200..299) throw ErrorHttpResponseException(status, "HTTP $status: $body")
    // A Kotlin object such as EmptyResponse is returned as its single instance without the body
    // being parsed, so an empty body does not fail.
    return (type.objectInstance ?: mapper.readValue(body, type.java)) as T
  }
}

/** Sends the requests of a lobby server client over HTTP, with JSON bodies. */
abstract class BaseClient(private val server: ServerInfo) {
  @Throws(URISyntaxException::class)
  abstract fun getUri(): URI

  fun <T> execute(url: String, path: String, method: String, body: Any?, headers: Map<String, String>,
                  callback: InvokeCallback<T>, type: KClass<*>, tag: String): Pair<T, Int> {
    // No body means no JSON, an empty request body and no Content-Type header.
    val json = body?.let { JsonSerialization.mapper().writeValueAsString(it) }
    // The trailing slash is trimmed so that a url ending in / joined with /connect gives a single
    // slash.
    val request = HttpRequest.newBuilder(URI(url.trimEnd('/') + path)).timeout(TIMEOUT)
      .method(method, if (json == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(json))
    if (json != null) request.header("Content-Type", "application/json")
    // header() adds a value rather than replacing one, so these come on top of the Content-Type.
    headers.forEach { (name, value) -> request.header(name, value) }
    logger.debug { "$tag: $method $path" }
    val response = try {
      http.send(request.build(), HttpResponse.BodyHandlers.ofString())
    }
    catch (e: InterruptedException) {
      // Interruption is rethrown as IOException, so callers handle one exception type.
      throw IOException(e)
    }
    // The status is returned along with the result.
    return callback.handle(response.statusCode(), response.body(), type) to response.statusCode()
  }

  companion object {
    val logger = logger<BaseClient>()
    /**
     * The same 30 seconds bound the connection and each request.
     */
    private val TIMEOUT = Duration.ofSeconds(30)
    /**
     * One client is shared by every request of every instance.
     */
    private val http: HttpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build()
  }
}

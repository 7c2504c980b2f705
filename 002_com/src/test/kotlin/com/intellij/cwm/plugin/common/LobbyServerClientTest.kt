package com.intellij.cwm.plugin.common

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.cwm.plugin.common.connection.ClientException
import com.intellij.cwm.plugin.common.connection.ConnectionClient
import com.intellij.cwm.plugin.common.connection.SecureServerInfo
import com.intellij.cwm.plugin.common.connection.TokenServerInfo
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.codeWithMe.model.JsonSerialization
import com.jetbrains.codeWithMe.model.SubmitCheckBody
import com.jetbrains.codeWithMe.model.SubmitRequestBody
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress

/** The lobby server client against a lobby server of the test's own on this machine. */
class LobbyServerClientTest {
  private class Request(val method: String, val path: String, val body: JsonNode?, val authorization: String?)

  private val requests = ArrayList<Request>()
  private val answers = HashMap<String, Pair<Int, String>>()
  /**
   * Port 0 takes a free port on the loopback address; the url below reads back the real one.
   */
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { exchange ->
      val text = exchange.requestBody.readBytes().decodeToString()
      val path = exchange.requestURI.path
      // An empty body is stored as null, so a request without a body has body == null.
      requests += Request(exchange.requestMethod, path, text.takeIf { it.isNotEmpty() }?.let { JsonSerialization.mapper().readTree(it) },
                          exchange.requestHeaders.getFirst("Authorization"))
      // Paths with no configured answer get 200 and an empty body.
      val (status, body) = answers[path] ?: (200 to "")
      val bytes = body.toByteArray()
      // For HttpServer, -1 means no response body, while 0 would mean a chunked one.
      exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    start()
  }
  private val url = "http://127.0.0.1:${server.address.port}"

  @AfterEach
  fun stop() = server.stop(0)

  @Test
  fun `the host's session client tells the lobby server of a guest that connects and leaves`() {
    val lobby = LobbySessionClient(ConnectionClient(SecureServerInfo(url, "session-1", "secret-1")))

    lobby.onClientConnected(TransportType.WsRelay, "install-7", "guest-moniker", null)
    lobby.onClientDisconnected(TransportType.WsRelay, 1500, "closed", "install-7", "guest-moniker", "subject-3")

    // Each call sends one request, in order: connect, then disconnect.
    val (connect, disconnect) = requests
    assertEquals("POST /api/session/connect", "${connect.method} ${connect.path}")
    assertEquals("session-1", connect.body!!["sessionId"].asText())
    assertEquals("secret-1", connect.body["secret"].asText())
    assertEquals("WsRelay", connect.body["transport"].asText())
    assertEquals("install-7", connect.body["connectionClientId"].asText())
    assertEquals("guest-moniker", connect.body["connectedClientMoniker"]["value"].asText())
    // The null subject is left out of the JSON rather than written as null.
    assertFalse(connect.body.has("connectedUserSubject"))
    assertEquals("/api/session/disconnect", disconnect.path)
    assertEquals(1500, disconnect.body!!["connectionTimeMs"].asLong())
    assertEquals("closed", disconnect.body["disconnectReason"].asText())
    assertEquals("subject-3", disconnect.body["disconnectedUserSubject"]["value"].asText())
  }

  @Test
  fun `answers are read into their types, and a token is exchanged in a header`() {
    answers["/api/token/exchange"] = 200 to """{"token":"session-token","expires":3600}"""
    answers["/api/request/submit"] = 200 to """{"requestId":"r-1"}"""
    answers["/api/request/check"] = 200 to """{"accepted":true}"""

    assertEquals("session-token", ConnectionClient(TokenServerInfo(url)).exchangeOneTimeToken("once").token)
    val client = ConnectionClient(SecureServerInfo(url, "session-1", "secret-1"))
    assertEquals("r-1", client.submitRequest(SubmitRequestBody("session-1", "install-7")).requestId)
    assertTrue(client.submitCheck(SubmitCheckBody("r-1")).accepted)

    // The one-time token travels in the Authorization header. requests[0] is the token exchange,
    // so requests[2] below is the check, after the submit.
    assertEquals("Bearer once", requests[0].authorization)
    assertEquals("r-1", requests[2].body!!["requestId"].asText())
  }

  @Test
  fun `an unknown request fails as a client error and other error statuses as HTTP errors`() {
    answers["/api/request/submit"] = 404 to "no such request"
    answers["/api/session/keepAlive"] = 500 to "down"
    val client = ConnectionClient(SecureServerInfo(url, "session-1", "secret-1"))

    val unknown = assertThrows(ClientException::class.java) { client.submitRequest(SubmitRequestBody("session-1", "install-7")) }
    assertEquals(404, (unknown.cause as ErrorHttpResponseException).responseCode)
    // A 500 surfaces as the HTTP error itself, not wrapped in ClientException as the 404 was.
    val failed = assertThrows(ErrorHttpResponseException::class.java) { client.sendKeepAlive() }
    assertEquals(500, failed.responseCode)
    // Keep-alive carries the session secret in its body, even though the server answered 500.
    assertEquals("secret-1", requests.last().body!!["secret"].asText())
  }
}

package com.intellij.cwm.plugin.common.connection.request

import com.jetbrains.codeWithMe.model.ConnectionData
import com.jetbrains.codeWithMe.model.DisconnectionData
import com.jetbrains.codeWithMe.model.KeepAliveData
import com.jetbrains.codeWithMe.model.LegacyConnectionData
import com.jetbrains.codeWithMe.model.LegacyDisconnectionData
import com.jetbrains.codeWithMe.model.SubmitCheckBody
import com.jetbrains.codeWithMe.model.SubmitRequestBody
import java.net.URI

/** The server a request goes to. */
class Endpoint(private val uri: URI) {
  fun url(): String = uri.toString()
}

/** One request of the lobby server: where it goes, how, and with what body. */
abstract class RequestSpec(private val uri: URI, private val path: String, private val body: Any?, private val tag: String) {
  fun endpoint() = Endpoint(uri)
  fun path() = path
  open fun httpMethod() = "POST"
  fun body() = body
  open fun headers(): Map<String, String> = emptyMap()
  fun tag() = tag
}

/**
 * The tag shows in the debug log of each request.
 */
class ConnectRequest(uri: URI, data: ConnectionData) : RequestSpec(uri, "/api/session/connect", data, "connect")

/**
 * The legacy endpoints sit at the root, without the /api/session prefix.
 */
class FallbackConnectRequest(uri: URI, data: LegacyConnectionData) : RequestSpec(uri, "/connect", data, "connect (legacy)")

class DisconnectRequest(uri: URI, data: DisconnectionData) : RequestSpec(uri, "/api/session/disconnect", data, "disconnect")

class DisconnectFallbackSpec(uri: URI, data: LegacyDisconnectionData) : RequestSpec(uri, "/disconnect", data, "disconnect (legacy)")

class KeepAliveSpec(uri: URI, data: KeepAliveData) : RequestSpec(uri, "/api/session/keepAlive", data, "keep alive")

class SubmitRequestSpec(uri: URI, body: SubmitRequestBody) : RequestSpec(uri, "/api/request/submit", body, "submit request")

class SubmitCheckSpec(uri: URI, body: SubmitCheckBody) : RequestSpec(uri, "/api/request/check", body, "submit check")

/** Exchanges a one-time token, sent in a header, for a session token. */
class TokenSpec(uri: URI, private val oneTimeToken: String) : RequestSpec(uri, "/api/token/exchange", null, "token exchange") {
  /**
   * The one-time token goes in the header; the request has no body.
   */
  override fun headers() = mapOf("Authorization" to "Bearer $oneTimeToken")
}

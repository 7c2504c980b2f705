package com.jetbrains.codeWithMe.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jetbrains.codeWithMe.connection.TransportType

// The bodies and results of the lobby server's requests, written as JSON by JsonSerialization's mapper.

data class Identifier(val value: String)

/**
 * Field names become the JSON keys of the request. An Identifier is nested as {"value": ...}, and
 * a null one is left out.
 */
data class ConnectionData(val sessionId: String, val secret: String, val transport: TransportType, val connectionClientId: String,
                          val connectedClientMoniker: Identifier?, val connectedUserSubject: Identifier?)

data class DisconnectionData(val sessionId: String, val secret: String, val transport: TransportType, val connectionTimeMs: Long,
                             val disconnectReason: String, val connectionClientId: String,
                             val disconnectedClientMoniker: Identifier?, val disconnectedUserSubject: Identifier?)

/** The older server's forms: the session is named by the server address alone. */
data class LegacyConnectionData(val transport: TransportType, val connectionClientId: String)

data class LegacyDisconnectionData(val transport: TransportType, val connectionTimeMs: Long, val disconnectReason: String,
                                   val connectionClientId: String)

data class KeepAliveData(val sessionId: String, val secret: String)

data class SubmitRequestBody(val sessionId: String, val connectionClientId: String)

data class SubmitRequestResult(val requestId: String)

data class SubmitCheckBody(val requestId: String)

data class SubmitCheckResult(val accepted: Boolean)

data class OneTimeTokenResult(val token: String)

object JsonSerialization {
  /**
   * NON_NULL leaves null fields out instead of writing null. Unknown fields in answers are
   * ignored, so an extra key such as "expires" does not fail parsing.
   */
  private val mapper: ObjectMapper = jacksonObjectMapper()
    .setSerializationInclusion(JsonInclude.Include.NON_NULL)
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

  fun mapper(): ObjectMapper = mapper
}

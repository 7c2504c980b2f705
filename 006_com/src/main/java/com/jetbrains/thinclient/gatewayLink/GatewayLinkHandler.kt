package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionManager
import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.coroutines.ConnectedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/**
 * The client's link with the Gateway that launched it: the Gateway's [events] start and end the client's
 * connections, as [userName]; [close] ends the link.
 */
class GatewayLinkHandler(val userName: String, private val scope: CoroutineScope) {
  /**
   * No replay: a collector that starts later misses earlier events. The 16 extra slots let tryEmit
   * succeed while the collector is busy.
   */
  val events: MutableSharedFlow<GatewayLinkEvent> = MutableSharedFlow(extraBufferCapacity = 16)

  /** A connection that the link started: its request, which the Gateway may change, and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionState>, val job: Job)

  /** The Gateway ends the current connection. */
  object Disconnect : GatewayLinkEvent

  /** The Gateway asks for a connection to [url] (or moves the current one there). */
  class NewConnection(val url: URI) : GatewayLinkEvent

  /** Handles the Gateway's events until the link closes. */
  fun start(): Job = scope.launch { events.collect(LaunchConnectionCollector(Ref.ObjectRef(), this@GatewayLinkHandler, scope)) }

  /** Keeps the connected session following its requests: each change reconnects it. */
  suspend fun runConnectionLoop(settingsFlow: MutableStateFlow<ConnectionState>, result: ConnectedResult) {
    // Without a client session this suspends until cancelled instead of returning.
    val session = result.clientSession ?: awaitCancellation()
    ConnectionManager.watchConnection(settingsFlow, session)
  }

  /** The link's web socket failed; when the client closed it ([byClient]), the link just ends. */
  fun onWsFailure(byClient: Boolean) {
    logger.warn("the Gateway link failed" + if (byClient) " (closed by the client)" else "")
    // Either way the whole scope is cancelled, and with it the event collector that start
    // launched.
    close()
  }

  fun close() {
    // Cancels every connection job launched in the scope. A start after this gets a job that is
    // already cancelled.
    scope.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(GatewayLinkHandler::class.java)
  }
}

/** The web socket of the Gateway link, which hands its events to [handler]. */
class GatewayLinkWsClient(val handler: GatewayLinkHandler) {
  companion object {
    val logger: Logger = Logger.getInstance(GatewayLinkWsClient::class.java)
  }
}

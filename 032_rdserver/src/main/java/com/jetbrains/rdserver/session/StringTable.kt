package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.C.l
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.C.C.R.s
import com.jetbrains.rd.platform.codeWithMe.C.C.x
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend's connection manager: decides on each connection that the listener accepted, gives each accepted one a
 * client session of its own and keeps it until the connection or the session ends.
 */
@Service
class StringTable {
  /** The connections of one client. */
  class Connections {
    val items: MutableList<x<*>> = CopyOnWriteArrayList()
  }

  private val byClient = ConcurrentHashMap<ClientId, Connections>()
  private val acceptedSessions = ConcurrentHashMap.newKeySet<String>()
  private val clientCounter = AtomicInteger()

  /** How many client sessions run. */
  val sessionState: Property<Int> = Property(0)

  fun isSessionAccepted(sessionId: String): Boolean = sessionId in acceptedSessions

  fun connectionsOf(clientId: ClientId): Connections = byClient.computeIfAbsent(clientId) { Connections() }

  /**
   * Makes the connection from [factory]; unless connections are accepted without asking, it is declined (this host has
   * no one to ask, and no session token can be checked), else it gets a client session that lasts as long as it does.
   */
  suspend fun handleIncomingConnection(lifetime: Lifetime, kind: l, name: String,
                                       sessionTokenProvider: com.jetbrains.rd.platform.codeWithMe.C.l, autoAccept: Boolean,
                                       factory: s) {
    // The nested lifetime is the session's; terminating it ends the connection and the session.
    val definition = lifetime.createNested()
    val connection = factory.createConnection(lifetime, definition)
    // A declined connection is ended before any client session or id exists.
    if (!autoAccept) {
      LOG.info("$name ($kind) declined: connections are not accepted without asking")
      definition.terminate()
      return
    }
    // Ids run Guest-1, Guest-2 and so on, and are never reused while this service lives.
    val clientId = ClientId("Guest-" + clientCounter.incrementAndGet())
    val session = RemoteAppSessionImpl(clientId, Protocol(definition), definition)
    acceptedSessions += clientId.value
    connectionsOf(clientId).items += connection
    ClientSessionsManager.registerAppSession(definition, session)
    sessionState.set(sessionState.value + 1)
    // Undoes the bookkeeping above when the connection or session ends.
    definition.onTermination {
      acceptedSessions -= clientId.value
      byClient.remove(clientId)
      sessionState.set(sessionState.value - 1)
    }
    LOG.info("$name ($kind) accepted as $clientId")
    // Listeners run only after the session is registered and counted.
    for (listener in RemoteClientSessionListener.EP_NAME.extensionList) AppSessionInitializer(listener, definition, session).invoke()
  }

  /** Ends the client's connections, saying why. */
  fun terminateSession(session: ClientAppSession, reason: UnattendedHostTerminationReason) {
    LOG.info("ending the session of ${session.clientId}: $reason")
    // The reason is only logged; every connection of the client is ended.
    connectionsOf(session.clientId).items.forEach { it.terminate() }
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(StringTable::class.java)
  }
}

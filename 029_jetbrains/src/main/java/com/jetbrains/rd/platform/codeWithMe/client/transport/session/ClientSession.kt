package com.jetbrains.rd.platform.codeWithMe.client.transport.session

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.rd.platform.codeWithMe.client.protocol.state.TransportState
import com.jetbrains.rd.platform.codeWithMe.session.ClientConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred

/**
 * A session that a [TransportCreator] made over one transport: its connection, the state the transport reports once
 * it is up, and the states under which it is registered ([target]).
 */
class ClientSession(
  val name: String,
  val transport: TransportType,
  val connectionInfo: ClientConnection,
  private val state: Deferred<TransportState>,
) {
  /**
   * Copy-on-write, so registrations may be added while other threads iterate; each add copies the
   * list.
   */
  val target: MutableList<TransportState> = CopyOnWriteArrayList()

  /**
   * Suspends until the transport reports its state; throws if that deferred failed or was
   * cancelled.
   */
  suspend fun awaitState(): TransportState = state.await()

  override fun toString(): String = name
}

/** The state of a transport that can tell whether it is ready to carry a session. */
class RegistryHolder(transport: TransportType, val isReady: Boolean) : TransportState(transport)

/** Creates sessions over one transport. */
interface TransportCreator {
  val name: String
  val transport: TransportType

  /** A session over this transport, or null when the transport can't be used. */
  suspend fun createSession(lifetime: Lifetime): ClientSession?
}

/** The transport creators of a connection; it races them for the first ready session. */
interface TransportCreatorRegistry {
  val creators: List<TransportCreator>

  fun getCreatorsFor(transportType: TransportType): List<TransportCreator>

  /**
   * Unlike createSession this never returns null, so a failure has to surface as an exception.
   */
  suspend fun createTransports(lifetime: Lifetime): ClientSession

  fun addCreator(creator: TransportCreator)

  fun addCreators(creators: List<TransportCreator>)
}

internal object LoggerHolder {
  val logger: Logger = Logger.getInstance(TransportCreatorRegistry::class.java)
}

package com.jetbrains.thinclient.coroutines

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.connection.ThinClientSessionLauncher
import kotlinx.coroutines.flow.StateFlow
import java.net.URI
import kotlin.coroutines.Continuation

/** A request to connect to [uri] as [userName]. */
data class ConnectionParams(val userName: String, val uri: URI)

/** How a connection request ended. */
interface ConnectionFlow

/** The client connected; [session] is its application session once it is known. */
class ConnectedResult(val params: ConnectionParams) : ConnectionFlow {
  /**
   * Starts null and is set through updateSession; volatile, so other threads read the latest
   * session.
   */
  @Volatile
  var session: ClientAppSession? = null
    private set

  /** The connected session with the host. */
  @Volatile
  var clientSession: ClientSession2? = null

  fun updateSession(session: ClientAppSession) {
    this.session = session
  }

  /** Starts the work of the connected [session], when there is one; the result is the call's, at once. */
  fun runSession(session: ClientSession2?, continuation: Continuation<*>): Any? {
    // A null session starts nothing. Either way the result is Unit at once, without waiting for
    // the started work.
    if (session != null) ThinClientSessionLauncher.startSession(session, sessionConnectBlock(session))
    return Unit
  }
}

/** The connection failed with [errorCode]: [errorDescription] says why. */
class ConnectionErrorResult(val errorCode: Int, val errorDescription: String?) : ConnectionFlow

/** The client had already opened the requested project. */
class ProjectOpenedResult(val uri: URI) : ConnectionFlow

/** The client's startup: it follows the connection requests for as long as it runs. */
class ClientStartup {
  @Volatile
  var current: ConnectionState? = null
    private set

  /**
   * Collecting a StateFlow never completes, hence Nothing; it runs until the caller's scope is
   * cancelled. StateFlow conflates, so a quick run of states may leave only the last one in
   * current.
   */
  suspend fun watchConnectionState(stateFlow: StateFlow<ConnectionState>): Nothing = stateFlow.collect { current = it }
}

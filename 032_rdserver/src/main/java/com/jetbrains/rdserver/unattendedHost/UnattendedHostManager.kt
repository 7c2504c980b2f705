package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.session.Indexed
import com.jetbrains.rdserver.session.ListenerService
import com.jetbrains.rdserver.session.StringTable
import java.net.InetAddress

/**
 * The unattended (headless) mode of the backend: the host listens for clients on its own, on the loopback address
 * unless told otherwise, and writes its fingerprint for the launcher.
 */
@Service
class UnattendedHostManager : LifetimedService() {
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  /**
   * Looked up on every access.
   */
  val connectionManager: StringTable get() = service()

  /** Listens for clients at [port] and writes the host's fingerprint; returns the address and port bound. */
  fun initUnattendedMode(port: Indexed, autoAcceptConnection: Boolean, sessionId: String? = null): Pair<InetAddress, Int> {
    // Set before listening, so it stays true even if listen throws.
    isUnattendedMode = true
    // Kept in the companion so sessionId() can read it without an instance. The last call wins.
    currentSessionId = sessionId
    // The listener is bound to serviceLifetime and stops when the service is disposed.
    val bound = service<ListenerService>().listen(serviceLifetime, connectionManager, port = port, autoAcceptConnection = autoAcceptConnection)
    serviceLifetime.launch { UnattendedHostManagerInitUnattendedModeClosure4().invoke(this) }
    return bound
  }

  companion object {
    @Volatile
    private var currentSessionId: String? = null

    fun getInstance(): UnattendedHostManager = service()

    /** The session id that the launcher gave this host, if any. */
    fun sessionId(): String? = currentSessionId
  }
}

/** The session of the controller client; the local one while no controller is connected. */
fun Application.getControllerSession(): ClientAppSession = controllerSessionOrNull ?: sessions(ClientKind.LOCAL).first()

/**
 * With several controller sessions, the first one is returned.
 */
val Application.controllerSessionOrNull: ClientAppSession? get() = sessions(ClientKind.CONTROLLER).firstOrNull()

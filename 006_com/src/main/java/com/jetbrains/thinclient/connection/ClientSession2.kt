package com.jetbrains.thinclient.connection

import com.intellij.frontend.FrontendType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Key
import com.intellij.util.application
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.codeWithMe.C.HostSessionInfo
import com.jetbrains.rd.platform.codeWithMe.C.Z.C.G
import com.jetbrains.rd.platform.codeWithMe.C.c
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.termination.chooseTerminationAction
import java.nio.file.Path
import java.security.cert.Certificate
import java.util.concurrent.ConcurrentHashMap
import com.intellij.codeWithMe.ClientId

/** A thin client's session with the host: the protocol, the wire under it, and what the host told when it connected. */
class ClientSession2(
  val lifetime: Lifetime,
  val protocol: IProtocol,
  private val startupManager: FrontendProtocolExtListenerManager,
  val settings: HostConnectionSettings,
  val hostCertificate: Certificate?,
  val sessionInfo: HostSessionInfo,
  val connection: c,
  val pingTracker: ProtocolPingTracker,
) {
  /**
   * Built anew on each read. Both parts come from the same [settings].unattended flag.
   */
  val appInfo: ClientAppInfo get() = ClientAppInfo(FrontendType.RemoteDev(settings.unattended), settings.unattended)

  /** The client's side of the session: its application session. */
  fun details(): FrontendProtocolExtListenerManager = startupManager
}

/** What kind of client runs the session ([clientType]) and whether the host's session is unattended ([sessionMode]). */
class ClientAppInfo(val clientType: FrontendType, val sessionMode: Boolean)

/** Watches [stateFlow] and reconnects the session whenever the connection request changes. */
suspend fun ClientSession2.stateFlowWatcher(stateFlow: kotlinx.coroutines.flow.StateFlow<ConnectionState>) = StateFlowWatcher(stateFlow, this).watch()

/** Starts the protocol's extensions of an application session, [name] naming the session in the logs. */
class FrontendProtocolExtListenerManager(
  val lifetime: Lifetime,
  private val appSession: ClientAppSession,
  val protocol: IProtocol,
  val name: String,
) {
  fun session(): ClientAppSession = appSession
}

/** Runs a connected session: it follows the projects (solutions) that the host opens, for as long as the session lives. */
class ConnectionRunner(private val session: ClientSession2) {
  /**
   * Read from the protocol on each access; it is not cached.
   */
  val model get() = session.protocol.solutionModel

  /** The solutions of the session that the client follows, by their id. */
  val solutions: MutableMap<Int, Solution> = ConcurrentHashMap()

  /** Follows the session's solutions until a termination customizer ends the session; then runs its action. */
  suspend fun run() = coroutineScope {
    // Runs beside the solutions watcher. A null action leaves the session to end with its
    // lifetime.
    launch {
      val action = chooseTerminationAction() ?: return@launch
      logger<ConnectionRunner>().info("the session ends: ${action.message}")
      action.runAfterTermination()
      // Cancelling the outer scope also stops the solutions watcher, so run() ends with
      // cancellation right after the action.
      this@coroutineScope.cancel()
    }
    SolutionsWatcher(this@ConnectionRunner)(this, session.lifetime)
  }

  fun updateSolution(id: Int, solution: Solution) {
    // Replaces any solution already held under [id].
    solutions[id] = solution
  }

  companion object {
    private val PATH_KEY = Key.create<Path>("thinclient.solution.path")

    /** Where a session's sessions are connected. */
    val connector: ProtocolBootstrap get() = ProtocolBootstrap

    /** The key of a project's local path. */
    fun pathKey(): Key<Path> = PATH_KEY
  }
}

/** The sessions the client is connected with, by client id. */
@Service(Service.Level.APP)
class ConnectionRegistryService {
  val registry: Registry = Registry()

  class Registry {
    // A concurrent map, so registrations and their removal on termination need no lock.
    private val registrations = ConcurrentHashMap<ClientId, G>()

    operator fun get(clientId: ClientId): G? = registrations[clientId]

    /** Registers the session of [clientId] until its connection ends. */
    fun C(clientId: ClientId, registration: G) {
      // Registering the same id again replaces the earlier registration.
      registrations[clientId] = registration
      // remove(key, value) drops the entry only while it is still this registration. An older one
      // ending leaves its replacement in place.
      registration.entry.lifetime.onTermination { registrations.remove(clientId, registration) }
    }

    /** The session's wire connected. */
    fun Z(registration: G) {
      registration.active = true
    }

    /** The session's wire disconnected. */
    fun G(registration: G) {
      registration.active = false
    }
  }

  companion object {
    fun getInstance(): ConnectionRegistryService = application.service()
  }
}

package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionStateHolder
import com.jetbrains.rd.platform.codeWithMe.session.status.SessionStatusService
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * Logged under ConnectionRunner's category, which this file's classes share.
 */
private val LOG = logger<ConnectionRunner>()

/** The connection windows that plug-ins contribute. */
val ConnectionWindowFactory.Companion.EP_NAME: ExtensionPointName<ConnectionWindowFactory>
  get() = ExtensionPointName.create("com.jetbrains.thinclient.connectionWindowFactory")

/** Connects [state] again and again until a session runs, then hands the session to [action]. */
internal suspend fun ThinClientConnector.Companion.dispatch(state: ConnectionState, settings: ConnectionContext, pinListener: PinListener,
                                                  action: JobCancelingAction) = coroutineScope {
  // The retry loop runs in the client service's lifetime and stops when that ends.
  ConnectRetryLoop(state, settings, pinListener) { action.invoke(this) }.invoke(this, ThinClientService.getInstance().serviceLifetime)
}

/** Starts the protocol of a connected session. */
suspend fun ThinClientConnector.Companion.dispatchConnection(connection: ClientSession2) = ConnectionDispatcher.dispatch(connection)

/** Marks [host] disconnected when the session ends. */
fun ThinClientConnector.Companion.dispatchConnection(connection: ClientSession2, host: ThinClientConnector) {
  val state = ConnectionStateHolder.INSTANCE.state
  // Replaces any earlier connection in the shared holder.
  state.connection = connection
  connection.lifetime.onTermination {
    // Clears the holder only if it still holds this session, so a newer connection set in the
    // meantime stays.
    if (state.connection === connection) state.connection = null
    // Runs on every termination of this session, even when a newer connection has replaced it.
    host.markDisconnected()
  }
}

/** The project's id with the host, when the project is open in a session of the client. */
fun Project.getRdProjectId(): RdProjectId? = if (ThinClientHolder.service().isOpen(this)) getRdProjectId(this) else null

/** Makes [model] the connection model of the session's protocol. */
fun ThinClientConnector.Companion.bindModel(model: CodeWithMeConnectionExtModel, owner: ClientSession2) {
  // The lambda is the factory for the model of this class, and it supplies [model].
  owner.protocol.getOrCreateModel(CodeWithMeConnectionExtModel::class.java) { model }
}

/** Cancels [scope] when the session ends. */
fun ThinClientConnector.Companion.bindSession(owner: ClientSession2, scope: CoroutineScope) {
  // The whole scope is cancelled, not just its children, so nothing can be launched in it
  // afterwards.
  owner.lifetime.onTermination { scope.cancel() }
}

internal object ConnectionDispatcher {
  suspend fun dispatch(owner: ClientSession2) = ProtocolBootstrap.connect(owner)

  /** Starts the session's protocol after [delayMillis]. */
  suspend fun dispatch(connector: ThinClientConnector.Companion, owner: ClientSession2, delayMillis: Long) {
    // delay can be cancelled. If the caller is cancelled first, the protocol never starts.
    delay(delayMillis)
    connector.dispatchConnection(owner)
  }
}

/** Ends the collection of a disconnection flow at its first value. */
internal object CollectorHolder {
  val collector: FlowCollector<Boolean> = BooleanFlowCollector

  suspend fun process(value: Boolean): Any? = collector.emit(value)
}

/** Runs the caller's block on a connected session. */
internal class ActionRunner(private val block: suspend ClientSession2.() -> Unit, private val client: ClientSession2) {
  suspend fun run() = client.block()
}

/** Tells the session status service that a session is active. */
internal class StatusReporter(private val client: ClientSession2) {
  fun run() {
    // Reports whether the lifetime is alive, so a call after the session ended sets the status to
    // inactive.
    SessionStatusService.getInstance().setActive(client.lifetime.isAlive)
  }
}

/** The connection requests that a session follows. */
internal class ConnectionInfoCollector(val connectionInfoFlow: StateFlow<ConnectionState>)

/** Logs a change of the connection request with the ping the session had. */
internal class StateChangeHandler(
  private val value: ConnectionState,
  private val manager: ConnectionManager,
  private val tracker: ProtocolPingTracker,
  private val stateFlow: StateFlow<ConnectionState>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The url goes through [shownUrl], so the password in its user info stays out of the log.
    LOG.info("connection request changed to ${shownUrl(value.url)}; ping ${tracker.pingDirect.value} ms")
  }
}

/** While the client connects: shows the connection window of the first factory that takes [state]. */
internal fun watchStateBlock(state: ConnectionState, scope: CoroutineScope): suspend CoroutineScope.() -> Unit = {
  val factory = ConnectionWindowFactory.EP_NAME.extensionList.firstOrNull { it.isAvailable(state) }
  if (factory != null) {
    val window = factory.createConnectionProgressWindow(scope)
    try {
      // The popup runs until it is cancelled or throws.
      PeriodicPopupLambda(true, window).run()
    }
    finally {
      // In finally, so the window closes on cancellation and on failure as well.
      window.close()
    }
  }
}

/** The project data store that keeps nothing. */
class PanelBinding : ProjectDataStore<Unit> {
  /**
   * Nothing is kept, so [applyData] has nothing to restore.
   */
  override fun storeData(project: Project) = Unit

  override fun applyData(project: Project, data: Unit) = Unit

  companion object {
    val DEFAULT: PanelBinding = PanelBinding()
  }
}

/** Pin listeners: [DEFAULT] logs that a pin came. */
object DefaultPinListeners {
  val DEFAULT: PinListener = object : PinListener {
    // Logs only the pin's length, never its bytes.
    override fun onPinReceived(pin: ByteArray) = LOG.info("the host sent a pin of ${pin.size} bytes")
  }
}

/** The log category of the client's command line. */
internal class ClientArgsHelper

/** Runs [block] in [scope] with [context] when the account state is shared. */
internal class ShareAction(private val scope: CoroutineScope, private val context: CoroutineContext,
                           private val block: suspend CoroutineScope.() -> Unit) : Runnable {
  override fun run() {
    // launch returns at once. [block] runs later in [scope], and its failures go to that scope.
    scope.launch(context, block = block)
  }
}

/** The client's runtime flags: the connection's settings, and a guard flag that nothing sets. */
object RuntimeFlags {
  val settingsKey: Key<HostConnectionSettings> = Key.create("thinclient.connection.settings")

  /**
   * Always false.
   */
  fun stateFlag(): Boolean = false
}

/** The projects the client opened in its sessions; each one's lifetime ends when it is released. */
@Service(Service.Level.APP)
class ThinClientHolder {
  private val projects = ConcurrentHashMap<Project, LifetimeDefinition>()

  fun open(project: Project) {
    // Opening a project that is already open keeps its first lifetime. A new lifetime is nested in
    // the project's own, so it ends with the project.
    projects.computeIfAbsent(project) { LifetimeDefinition(project.lifetime) }
  }

  fun release(project: Project) {
    // Ends the project's lifetime. Releasing a project that is not open does nothing.
    projects.remove(project)?.terminate()
  }

  fun isOpen(project: Project): Boolean = projects.containsKey(project)

  companion object {
    fun service(): ThinClientHolder = application.service()
  }
}

/** Whether the host's data-sharing policy follows the client's: it does in an unattended session, the user's own host. */
object SharingPolicyChecker {
  /**
   * False for a disposed project, and when no settings are stored in the application's user data.
   */
  fun isSharingAllowed(project: Project): Boolean =
    !project.isDisposed && ApplicationManager.getApplication().getUserData(RuntimeFlags.settingsKey)?.unattended == true
}

/** Starts a connected session's work in the session's lifetime. */
object ThinClientSessionLauncher {
  fun startSession(session: ClientSession2, block: suspend CoroutineScope.() -> Unit) {
    // The work is cancelled when the session's lifetime ends.
    session.lifetime.coroutineScope.launch(block = block)
  }
}

/** The guest the client connects as: [descriptor] names it to the host. */
internal class GuestRegistry private constructor(private val name: String) {
  fun descriptor(): String = name

  companion object {
    /**
     * Falls back to "guest" when the user.name property is not set.
     */
    fun current(): GuestRegistry = GuestRegistry(System.getProperty("user.name") ?: "guest")
  }
}

package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import java.util.concurrent.ConcurrentHashMap

/**
 * Logs under BackendTerminalManager's category.
 */
internal val LOG: Logger = Logger.getInstance(BackendTerminalManager::class.java)

/** The output of one bound terminal, as a client receives it. */
class TerminalSessionModel(val sessionId: String) {
  val output = RdSignal<List<Byte>>()
  val closed = RdSignal<Unit>()
}

/**
 * The terminals that are shared with one client: a terminal bound to the client sends its output to the client's
 * model of it until the terminal closes. A client without terminal access gets none.
 */
@Service(Service.Level.PROJECT)
class BackendTerminalHost(private val session: ClientProjectSession) {
  /**
   * Concurrent map, so putIfAbsent and the two-argument remove are atomic.
   */
  val sessions: MutableMap<String, TerminalSessionModel> = ConcurrentHashMap()

  fun isSessionBound(sessionId: String): Boolean = sessionId in sessions

  internal fun bind(widget: ShellTerminalWidget, connector: BackendTtyConnector) {
    // A connector without a session id is never bound.
    val sessionId = connector.sessionId ?: return
    // Checked before the map is touched, so a client without terminal access leaves no entry.
    if (ClientPermissionManager.getInstance(session).terminalAccess == TerminalAccessLevel.Disabled) return
    val model = TerminalSessionModel(sessionId)
    // A second bind of the same id keeps the first model and returns before advising, so output is
    // never forwarded twice.
    if (sessions.putIfAbsent(sessionId, model) != null) return
    connector.output.advise(connector.lifetime) { model.output.fire(it) }
    connector.closed.advise(connector.lifetime) { model.closed.fire(Unit) }
    // Removes only this model, not one bound later under the same id.
    connector.lifetime.onTermination { sessions.remove(sessionId, model) }
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendTerminalHost = session.service()
  }
}

/*
 * Binds shell terminal widgets to remote client sessions through each session's
 * BackendTerminalHost. A widget's BackendTtyConnector first gets a session id, then that connector
 * and its widget are bound into a host. createWidgetForSpecificId binds new widgets into all
 * remote sessions, while connectClientToAllTerminals binds open terminals into one session. The
 * deprecated methods forward to these or do nothing.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.terminal.JBTerminalWidget
import com.intellij.terminal.ui.TerminalWidget
import com.jetbrains.rd.platform.util.noReenter
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

@Service(Service.Level.PROJECT)
class BackendTerminalManager(private val project: Project) {
  /**
   * Guard object handed to noReenter around widget creation in createWidgetForSpecificId.
   */
  val terminalCreationInProcess = Any()

  companion object {
    // Lives in the companion, so one counter is shared by all projects rather than kept per
    // project.
    private var nextSessionIdIndex = 0

    fun getInstance(project: Project): BackendTerminalManager = project.getService(BackendTerminalManager::class.java)

    @ApiStatus.Internal
    fun createSessionId(): String {
      // Post-increment returns the current index and then advances it, so the first call yields
      // the local id value followed by "#0" and the next call "#1".
      return "${ClientId.localId.value}#${nextSessionIdIndex++}"
    }

    // Widgets that are not ShellTerminalWidget are logged and skipped; an omitted sessionId is
    // replaced by a freshly generated one.
    internal fun bindTerminal(project: Project, widget: TerminalWidget, sessionId: String? = null) {
      val jediTermWidget = JBTerminalWidget.asJediTermWidget(widget) as? ShellTerminalWidget ?: run {
        LOG.warn("Skipping binding of widget $widget, because JBTerminalWidget.asJediTermWidget(widget) returned null")
        return
      }

      // Connectors of any other type get no id and are not bound; only REMOTE client sessions are
      // visited, so local sessions never receive a binding here.
      widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
        val ideTtyConnector = connector as? BackendTtyConnector ?: return@executeWithTtyConnector
        ideTtyConnector.sessionId = sessionId ?: createSessionId()
        ClientSessionsUtil.forEachSession(project, ClientKind.REMOTE) { clientSession ->
          BackendTerminalHost.getInstance(clientSession).bind(jediTermWidget, ideTtyConnector)
        }
      }
    }
  }

  // This method is only needed to support the terminal protocol extensibility.
  // If for whatever reason you don't get the sessionId you need, a user won't be able to share this terminal with anyone
  fun createWidgetForSpecificId(sessionId: String, @Nls sessionName: String?) {
    noReenter(terminalCreationInProcess) {
      val widget = TerminalToolWindowManager.getInstance(project).createShellWidget(
        null,
        sessionName,
        /* requestFocus = */ true,
        /* deferSessionStartUntilUiShown = */ false
      )
      // Binding with the caller's id instead of a generated one lets later isSessionBound checks
      // match that exact id.
      bindTerminal(project, widget, sessionId)
    }
  }

  @Deprecated("All terminals are shared," +
              " so you can just create a widget using TerminalToolWindowManager" +
              " or use createWidgetForSpecificId(String, String) if you need to have" +
              " a specific protocol session id")
  @ApiStatus.ScheduledForRemoval
  fun createNewSharedTerminal(sessionId: String, @Nls sessionName: String?) {
    createWidgetForSpecificId(sessionId, sessionName)
  }

  @Deprecated(message = "All terminals are shared," +
              " so this does nothing, if you need to have a specific protocol session id" +
              " for the terminal, you can use createWidgetForSpecificId(String, String)")
  @ApiStatus.ScheduledForRemoval
  fun shareTerminal(widget: TerminalWidget, sessionId: String) {
  }

  @Deprecated(message = "All terminals are shared," +
              " so this does nothing, if you need to have a specific protocol session id" +
              " for the terminal, you can use createWidgetForSpecificId(String, String)")
  @ApiStatus.ScheduledForRemoval
  fun shareTerminal(widget: ShellTerminalWidget, sessionId: String) {
  }

  @Deprecated(message = "All terminals are shared, so this does nothing")
  @ApiStatus.ScheduledForRemoval
  fun stopSharingTerminal(widget: TerminalWidget) {
  }

  @Deprecated(replaceWith = ReplaceWith("connectClientToAllTerminals(ClientProjectSession)"),
              message = "All terminals are shared, use connectClientToAllTerminals(ClientProjectSession) instead")
  @ApiStatus.ScheduledForRemoval
  fun connectClientToAllSharedTerminals(session: ClientProjectSession) {
    connectClientToAllTerminals(session)
  }

  /**
   * Binds every open shell terminal that already carries a session id into the given session's
   * host, skipping ids the host has bound, so repeated calls do not bind twice.
   */
  fun connectClientToAllTerminals(session: ClientProjectSession) {
    val terminals = TerminalToolWindowManager.getInstance(project).terminalWidgets
      .filter { ShellTerminalWidget.asShellJediTermWidget(it) != null }

    for (widget in terminals) {
      // Terminals whose connector is not a BackendTtyConnector, or that never received an id from
      // bindTerminal, are skipped.
      val connector = widget.ttyConnector as? BackendTtyConnector ?: continue
      val sessionId = connector.sessionId ?: continue

      val host = BackendTerminalHost.getInstance(session)
      if (!host.isSessionBound(sessionId)) {
        // The non-null assertion relies on the filter above, which kept only widgets for which
        // asShellJediTermWidget returned non-null.
        host.bind(ShellTerminalWidget.asShellJediTermWidget(widget)!!, connector)
      }
    }
  }
}

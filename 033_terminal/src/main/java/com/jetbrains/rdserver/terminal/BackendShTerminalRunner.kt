package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.sh.run.terminal.ShTerminalRunner
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.content.Content

class BackendShTerminalRunner : ShTerminalRunner() {

  override fun getSuitableProcess(project: Project, content: Content, workingDirectory: String): Pair<Content, TerminalWidget>? {
    // Local sessions get the base class's choice unchanged; the checks below only narrow it for
    // remote clients.
    val reusableTerminal = super.getSuitableProcess(project, content, workingDirectory) ?: return null
    val clientSession = ClientSessionsUtil.getCurrentSession(project)
    // We only care about remote sessions here
    if (clientSession.isLocal) {
      return reusableTerminal
    }

    // A remote session can only reuse a terminal that has a widget; without one there is nothing
    // to check against the client, so no terminal is reused.
    val terminalWidget = reusableTerminal.second ?: return null
    // Ensure we can track the session id
    val backendConnector = terminalWidget.ttyConnector as? BackendTtyConnector ?: return null
    // A connector with no session id cannot be looked up in the host, so reuse is refused rather
    // than risking a terminal shared across sessions.
    val sessionId = backendConnector.sessionId ?: return null
    // Finally, we can only reuse the terminal if it's already bound to the client - otherwise we'd be sharing the terminal across sessions
    return if (BackendTerminalHost.getInstance(clientSession).isSessionBound(sessionId)) {
      reusableTerminal
    }
    else null
  }
}

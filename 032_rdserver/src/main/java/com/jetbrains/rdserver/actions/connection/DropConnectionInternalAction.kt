/*
 * Lets an internal-mode user force-close the wire transport of remote client sessions. The action
 * is shown only while some remote session reports itself connected, and performing it calls the
 * companion function, which can also be called directly.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.ClientSessionHandler
import org.jetbrains.annotations.ApiStatus

/**
 * Action for drop connection.
 *
 * Drop client connection.
 */
class DropConnectionInternalAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // With no remote sessions, any returns false, so the action stays hidden.
    e.presentation.isVisible = application.isInternal && application.sessions(ClientKind.REMOTE)
      .any { it.isConnected.value }
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    val logger: Logger = Logger.getInstance(Companion::class.java)

    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info("")
      // Sessions are not filtered by isConnected here.
      application.sessions(ClientKind.REMOTE).forEach { session ->
        // Close the wire transport of every connection of each remote session
        ClientSessionHandler.getInstance(session).connections.items.forEach {
          // Connections whose handle is still null are skipped by the safe calls.
          it.info.handle.value?.handle?.close()
        }
      }
    }
  }
}

/*
 * Reacts to a client's permission change by binding all open terminals into each of that client's
 * project sessions, but only when terminal access changes to a level other than Disabled.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionListener
import com.jetbrains.rdserver.permissions.PermissionModel

class BackendTerminalPermissionsListener: ClientPermissionListener {
  override fun permissionsChanged(session: ClientAppSession, old: PermissionModel, new: PermissionModel) {
    // we only care about enabling the terminals
    if (new.terminalAccess != old.terminalAccess && new.terminalAccess != TerminalAccessLevel.Disabled) {
      // Runs per project, since each project's BackendTerminalManager tracks its own terminals.
      for (projectSession in session.getProjectSessions()) {
        BackendTerminalManager.getInstance(projectSession.project).connectClientToAllTerminals(projectSession)
      }
    }
  }
}

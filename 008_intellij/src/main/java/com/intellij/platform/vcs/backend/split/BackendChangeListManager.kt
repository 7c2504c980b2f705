package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.ChangeListManager
import com.intellij.openapi.vcs.changes.LocalChangeList

/** The change lists of the guests' changes: one for each guest, named after the guest. */
@Service(Service.Level.PROJECT)
class BackendChangeListManager(private val project: Project) {
  /** The guest's change list, made on first use; null for a client that has no session here. */
  fun createChangeListFor(clientId: ClientId): LocalChangeList? {
    // Without an app session there is no name to use, so no list is made.
    val session = ClientSessionsManager.getAppSession(clientId) ?: return null
    // The list is named from the session's name, not the client id.
    return ChangeListManager.getInstance(project).addChangeList("Changes by ${session.name}")
  }

  companion object {
    /**
     * One instance per project.
     */
    fun getInstance(project: Project): BackendChangeListManager = project.service()
  }
}

/*
 * Publishes which document a client has in focus to every remote session. For each remote
 * application session and each of its project sessions, it stores the client's id against the
 * document's synchronizer id in that session's active-clients model. It drops the entry when that
 * session has no synchronizer. Passing clientId to the Update constructor keys this update by that
 * client.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost

class BackendCWMUserFocusHostServerNotifyClosure internal constructor(
  private val clientId: ClientId,
  private val document: Document
) : Update(clientId) {
  override fun run() {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      // send to projects in appSession
      appSession.getProjectSessions().forEach { session ->
        val sessionCwmActiveClientsModel = session.protocolModel.cwmActiveClientsModel
        // The synchronizer is looked up per application session, so a document can be tracked in
        // one session and absent in another; return@forEach skips only the current project
        // session.
        val synchronizer = BackendDocumentHost.getInstance(appSession).tryGetSynchronizer(document) ?: run {
          sessionCwmActiveClientsModel.activeClients.remove(clientId.value)
          return@forEach
        }

        // This assignment overwrites any earlier entry, so each client maps to at most one
        // document id per model.
        sessionCwmActiveClientsModel.activeClients[clientId.value] = synchronizer.documentId
      }
    }
  }
}

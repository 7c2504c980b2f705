// Stand-in for the frontend client library's backend services: a project's protocol with the backend, and the
// backend's ids of the frontend's actions.
package com.jetbrains.rdclient.services

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.client.protocolModel
import java.util.concurrent.ConcurrentHashMap

class IdeBackend private constructor(private val project: Project) {
  /** The protocol of the project's current client. */
  val protocol: IProtocol get() = ClientSessionsUtil.getCurrentSession(project).appSession.protocol

  /** The project's model in the protocol of its current client. */
  val solution: com.jetbrains.rd.ide.model.Solution get() = ClientSessionsUtil.getCurrentSession(project).protocolModel

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IdeBackend = IdeBackend(project)
  }
}

/** The backend's ids of the frontend's actions: an action the backend did not rename keeps its id. */
class AppLevelIdeBackend {
  private val backendIds = ConcurrentHashMap<String, String>()

  fun getBackendActionId(frontendActionId: String): String = backendIds[frontendActionId] ?: frontendActionId

  fun setBackendActionId(frontendActionId: String, backendActionId: String) {
    backendIds[frontendActionId] = backendActionId
  }

  companion object {
    private val INSTANCE = AppLevelIdeBackend()

    @JvmStatic
    fun getInstance(): AppLevelIdeBackend = INSTANCE
  }
}

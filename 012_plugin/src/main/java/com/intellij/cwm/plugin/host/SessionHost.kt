package com.intellij.cwm.plugin.host

import com.intellij.cwm.plugin.common.connection.ConnectionClient
import com.intellij.cwm.plugin.common.connection.SecureServerInfo
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.session.CwmLogHolder
import com.intellij.cwm.plugin.session.HostSession
import com.intellij.cwm.plugin.session.LobbyConnection
import com.intellij.cwm.plugin.session.LobbyState
import com.intellij.cwm.plugin.session.PermissionRefresher
import com.intellij.cwm.plugin.session.PermissionsListener
import com.intellij.cwm.plugin.session.ProjectState
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.codeWithMe.Z.p
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import java.util.UUID

/**
 * Hosts the project's session: starts it with a lobby server and ends it; while it hosts, the guests get the permissions
 * that the host sets.
 */
@Service(Service.Level.PROJECT)
class SessionHost(private val project: Project) : PermissionRefresher {
  private var hosting: Disposable? = null

  /** A new session, announced to guests through the lobby server at [lobbyUrl] under a fresh id and secret. */
  fun start(lobbyUrl: String): HostSession {
    // The id and the secret are two separate random UUIDs, so the secret does not follow from the
    // id.
    val sessionId = UUID.randomUUID().toString()
    val client = LobbySessionClient(ConnectionClient(SecureServerInfo(lobbyUrl, sessionId, UUID.randomUUID().toString())))
    val session = HostSession(sessionId, "${lobbyUrl.trimEnd('/')}/$sessionId", LobbyState(LobbyConnection(client)))
    // Any current session is replaced before the permission listener is set up again.
    ProjectState.getInstance(project).setSession(session)
    // Disposing the previous hosting drops its listener, so a second start never leaves two
    // listeners sending permissions twice.
    hosting?.let(Disposer::dispose)
    hosting = Disposer.newDisposable().also {
      // The connection lives until the next start or terminate disposes hosting.
      project.messageBus.connect(it).subscribe(SharedPermissionManagerListener.TOPIC, PermissionsListener(this))
    }
    return session
  }

  /** Sends each guest of the project the permissions that the host set for it. */
  override fun setPermissions() {
    val permissions = CwmSharedPermissionManager.getInstance(project)
    // Only guest sessions are sent anything; the host's own session gets nothing.
    for (guest in ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST)) {
      ClientPermissionManager.getInstance(guest).update(permissions.getClientPermissionModel(guest))
    }
  }

  fun terminate(reason: p) {
    // With no current session this returns before touching hosting.
    val session = ProjectState.getInstance(project).currentSession() ?: return
    CwmLogHolder.log.info("session ${session.sessionId} ends: ${reason.kind}")
    // The session is cleared before the listener is disposed.
    ProjectState.getInstance(project).setSession(null)
    hosting?.let(Disposer::dispose)
    hosting = null
  }

  companion object {
    fun getInstance(project: Project): SessionHost = project.service()
  }
}

/** The host's side of a project's connections. */
@Service(Service.Level.PROJECT)
class HostProjectContext {
  /**
   * Each project has its own ConnectionManager, made with the service.
   */
  private val connections = ConnectionManager()

  fun connectionManager(): ConnectionManager = connections

  companion object {
    fun getInstance(project: Project): HostProjectContext = project.service()
  }
}

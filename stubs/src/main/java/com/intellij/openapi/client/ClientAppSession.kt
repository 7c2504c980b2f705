// Stand-in for the host platform's client sessions: the application-level and project-level session of each client.
// The stand-in host has the local client only; each of its sessions is a service container of its own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import java.util.Collections

/** Which sessions a caller asks for. */
enum class ClientKind { ALL, LOCAL, CONTROLLER, OWNER, REMOTE, GUEST }

interface ClientSession : ComponentManagerEx {
  val clientId: ClientId
  val isLocal: Boolean get() = clientId == ClientId.localId
  /**
   * The local client is always the controller here; in the platform a remote client can be the
   * controller instead.
   */
  val isController: Boolean get() = isLocal
  val isOwner: Boolean get() = isLocal
  val isGuest: Boolean get() = !isLocal && !isController
  val name: String get() = clientId.value

  fun matches(kind: ClientKind): Boolean = when (kind) {
    ClientKind.ALL -> true
    ClientKind.LOCAL, ClientKind.OWNER -> isLocal
    ClientKind.CONTROLLER -> isController
    ClientKind.REMOTE -> !isLocal
    ClientKind.GUEST -> isGuest
  }
}

interface ClientAppSession : ClientSession {
  fun getProjectSessions(): List<ClientProjectSession>

  /** This client's session of the project. */
  fun getProjectSession(project: Project): ClientProjectSession? = ClientSessionsManager.getProjectSession(project, clientId)
}

interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession
}

/** The host's session of a client: a service container whose services may take the session in their constructor. */
open class ClientAppSessionImpl(override val clientId: ClientId) : standin.host.StandInContainer(), ClientAppSession {
  override fun getProjectSessions(): List<ClientProjectSession> =
    synchronized(projectSessions) { projectSessions.values.filter { it.appSession === this } }
}

open class ClientProjectSessionImpl(override val project: Project, override val appSession: ClientAppSession) :
  standin.host.StandInContainer(), ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
}

private val localAppSession by lazy { ClientAppSessionImpl(ClientId.localId) }
private val remoteAppSessions = java.util.concurrent.CopyOnWriteArrayList<ClientAppSession>()
private val projectSessions: MutableMap<Pair<Project, ClientId>, ClientProjectSession> = Collections.synchronizedMap(HashMap())

object ClientSessionsUtil {
  /** The session of the client that the current work is done for (the local one unless a caller said otherwise). */
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: localAppSession

  fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current) ?: ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

  fun sessions(application: Application, kind: ClientKind): List<ClientAppSession> =
    (listOf(localAppSession) + remoteAppSessions).filter { it.matches(kind) }

  fun sessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    sessions(ApplicationManager.getApplication(), kind).mapNotNull { ClientSessionsManager.getProjectSession(project, it.clientId) }

  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    sessions(application, kind).forEach(action)

  fun forEachSession(project: Project, kind: ClientKind, action: (ClientProjectSession) -> Unit) =
    sessions(project, kind).forEach(action)

  suspend fun forEachSessionSuspending(application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    for (session in sessions(application, kind)) action(session)
  }
}

object ClientSessionsManager {
  @JvmStatic
  fun getAppSession(): ClientAppSession? = getAppSession(ClientId.current)

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? =
    if (clientId == ClientId.localId) localAppSession else remoteAppSessions.firstOrNull { it.clientId == clientId }

  /** The client's session of the project, made on first use while the client has an application session. */
  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? {
    val appSession = getAppSession(clientId) ?: return null
    return projectSessions.getOrPut(project to clientId) { ClientProjectSessionImpl(project, appSession) }
  }

  /** The project's sessions of the clients of this kind. */
  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> = ClientSessionsUtil.sessions(project, kind)

  /** Adds a remote client's session until [disposable] is disposed. */
  @JvmStatic
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientAppSession) {
    val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    com.intellij.openapi.util.Disposer.register(disposable) { lifetime.terminate() }
    registerAppSession(lifetime, session)
  }

  /** Adds a client's session of a project until [disposable] is disposed. */
  @JvmStatic
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientProjectSession) {
    projectSessions[session.project to session.clientId] = session
    com.intellij.openapi.util.Disposer.register(disposable) { projectSessions.remove(session.project to session.clientId, session) }
  }

  /** Adds a remote client's session for as long as [lifetime] lives. */
  @JvmStatic
  fun registerAppSession(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, session: ClientAppSession) {
    remoteAppSessions += session
    lifetime.onTermination {
      remoteAppSessions -= session
      synchronized(projectSessions) { projectSessions.keys.removeIf { it.second == session.clientId } }
      (session as? ClientAppSessionImpl)?.dispose()
    }
  }
}

fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsUtil.sessions(this, kind)

fun Project.sessions(kind: ClientKind): List<ClientProjectSession> = ClientSessionsUtil.sessions(this, kind)

package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.util.Collections
import java.util.WeakHashMap

/** The application session of a client that connected to this host, with the protocol it talks over. */
class RemoteAppSessionImpl(clientId: ClientId, val protocol: IProtocol, val lifetime: Lifetime) : ClientAppSessionImpl(clientId) {
  /**
   * A remote client is never the controller.
   */
  override val isController: Boolean get() = false
  val isConnected: Property<Boolean> = Property(true)

  init {
    // Once the connection's lifetime ends, the session reads as disconnected.
    lifetime.onTermination { isConnected.set(false) }
  }
}

/** A connected client's session of one project, with the project's protocol model. */
class RemoteProjectSessionImpl(project: Project, appSession: RemoteAppSessionImpl) : ClientProjectSessionImpl(project, appSession) {
  val solution: Solution = Solution(getRdProjectId(project))
}

/** Told as a client's sessions are set up. */
interface RemoteClientSessionListener {
  suspend fun beforeAppSessionInitialized(lifetime: LifetimeDefinition, appSession: RemoteAppSessionImpl) {}
  suspend fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, projectSession: RemoteProjectSessionImpl) {}
  fun projectSessionInitialized(lifetime: LifetimeDefinition, projectSession: RemoteProjectSessionImpl) {}

  companion object {
    val EP_NAME: ExtensionPointName<RemoteClientSessionListener> = ExtensionPointName("com.jetbrains.rdserver.remoteClientSessionListener")
  }
}

/**
 * Weak keys let a local session's protocol and model go once the session is collected. The maps
 * are synchronized because sessions are looked up from many threads.
 */
private val localProtocols: MutableMap<ClientAppSession, IProtocol> = Collections.synchronizedMap(WeakHashMap())
private val localSolutions: MutableMap<ClientProjectSession, Solution> = Collections.synchronizedMap(WeakHashMap())
/**
 * Never changed, so the local client always reads as connected.
 */
private val localConnected = Property(true)

/** The protocol that the client of this session talks over; the local client's is an in-memory one of its own. */
fun getProtocol(session: ClientAppSession): IProtocol =
  (session as? RemoteAppSessionImpl)?.protocol ?: localProtocols.getOrPut(session) { Protocol() }

/**
 * The getter would otherwise have the JVM signature getProtocol(ClientAppSession), which clashes
 * with the function above.
 */
@get:JvmName("protocolOf")
val ClientAppSession.protocol: IProtocol get() = getProtocol(this)

/** The protocol model of the session's project. */
fun ClientProjectSession.getProtocolModel(): Solution =
  (this as? RemoteProjectSessionImpl)?.solution ?: localSolutions.getOrPut(this) { Solution(getRdProjectId(project)) }

/**
 * Without this name the getter would clash on the JVM with the extension function
 * getProtocolModel.
 */
@get:JvmName("protocolModelOf")
val ClientProjectSession.protocolModel: Solution get() = getProtocolModel()

/** Whether the session's client is connected; the local client always is. */
val ClientAppSession.isConnected: IPropertyView<Boolean> get() = (this as? RemoteAppSessionImpl)?.isConnected ?: localConnected

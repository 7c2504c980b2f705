// Stand-in for the frontend client library's sessions: an application session bound to a protocol with the backend,
// the project sessions under it, and their protocol models. A session that no protocol was given for gets an
// in-memory protocol of its own (the stand-in protocol shares its models in-process).
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.ParameterizedType
import java.util.Collections
import java.util.WeakHashMap

/** A frontend's application session with the backend over [protocol]. */
open class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSessionImpl(clientId) {
  /** Registers the session's components: the stand-in host creates its services on first use. */
  fun registerComponents() {}

  /** Creates the session's services ahead of their first use; the stand-in host creates them on first use. */
  fun preloadServices(scope: CoroutineScope) {}
}

private val protocols: MutableMap<ClientAppSession, IProtocol> = Collections.synchronizedMap(WeakHashMap())
private val models: MutableMap<ClientProjectSession, Solution> = Collections.synchronizedMap(WeakHashMap())

fun createAppSession(clientId: ClientId, application: ApplicationImpl, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(clientId, protocol)

fun createDefaultProjectSession(appSession: ClientAppSession): ClientProjectSession =
  ClientProjectSessionImpl(ProjectManager.getInstance().defaultProject, appSession)

/** The protocol of this session with the backend. */
val ClientAppSession.protocol: IProtocol
  get() = (this as? FrontendAppSession)?.protocol ?: protocols.getOrPut(this) { Protocol() }

/** The project's model of this project session's protocol; each extension model it creates is announced to its listeners. */
val ClientProjectSession.protocolModel: Solution
  get() = models.getOrPut(this) { Solution(RdProjectId(project.name)) { model -> extensionCreated(this, model) } }

private val SOLUTION_EXT_LISTENERS = ExtensionPointName<SolutionExtListener<Any>>("com.jetbrains.rdclient.solutionExtListener")

/** Tells each registered listener of the model's class, its `SolutionExtListener` type argument, for the session's lifetime. */
private fun extensionCreated(session: ClientProjectSession, model: Any) {
  for (listener in SOLUTION_EXT_LISTENERS.extensionList) {
    val type = listener.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>().firstOrNull { it.rawType == SolutionExtListener::class.java }
    if ((type?.actualTypeArguments?.get(0) as? Class<*>)?.isInstance(model) == true) {
      listener.extensionCreated(session.appSession.protocol.lifetime, session, model)
    }
  }
}

/** The session of the current client in the project. */
val Project.frontendProjectSession: ClientProjectSession
  get() = ClientSessionsUtil.getCurrentSession(this)

private val connected = Collections.synchronizedMap(WeakHashMap<ClientAppSession, Property<Boolean>>())

/** Whether the session is connected to the backend: while its protocol lives. */
fun ClientAppSession.isConnected(): IPropertyView<Boolean> = connected.getOrPut(this) {
  Property(protocol.lifetime.isAlive).also { property -> protocol.lifetime.onTermination { property.set(false) } }
}

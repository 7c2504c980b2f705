package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rd.util.reactive.Maybe
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The host's ports forwarded to every client. */
@Service
class GlobalPortForwardingManagerImpl : PortForwardingManagerImpl() {
  init {
    portForwardingEnabled.set(true)
  }

  /** Forwards the host's [portNumber] to every client, presented as [configure] says. */
  suspend fun tryForwardPort(portNumber: Int, labels: Set<String>, portType: PortType = PortType.TCP,
                             configure: PortPresentation.() -> Unit = {}): PortForwardingResult = withContext(Dispatchers.EDT) {
    // Runs on the EDT, so the forwarding is set up on the UI thread.
    GlobalPortForwardingManagerImplTryForwardPortClosure2(this@GlobalPortForwardingManagerImpl, portNumber, labels, portType, configure)
      .invoke(this)
  }

  companion object {
    fun getInstance(): GlobalPortForwardingManagerImpl = service()
  }
}

/** The ports of one client: its own forwardings and the global ones, which it takes over; its listeners hear each change. */
@Service
class PerClientPortForwardingManagerImpl(private val session: ClientAppSession) : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  /**
   * Looked up on each use; the publisher sends to the topic's subscribers at once, on the calling
   * thread.
   */
  private val listener: PerClientPortListener get() = application.messageBus.syncPublisher(PerClientPortListener.TOPIC)

  init {
    portForwardingEnabled.set(true)
    // An added port is announced and its presentation is then watched; a removed port is only
    // announced.
    forwardedPorts.advise(serviceLifetime) { event ->
      if (event.isAdd) {
        listener.portAdded(session, event.value)
        tellPresentationChanges(event.value)
      }
      else listener.portRemoved(session, event.value)
    }
    // Bound to the service's lifetime, so the takeover of global ports stops when the service is
    // disposed.
    serviceLifetime.launch(Dispatchers.EDT) {
      PerClientPortForwardingManagerImplClosure3(GlobalPortForwardingManagerImpl.getInstance(), this@PerClientPortForwardingManagerImpl).invoke(this)
    }
  }

  private fun tellPresentationChanges(port: ForwardedPortImpl) {
    val presentation = port.presentation as? PortPresentationImpl ?: return
    // adviseWithPrev first reports the current value with no previous one (Maybe.None); the Just
    // check reports only real changes, with the old value.
    presentation.nameProperty.adviseWithPrev(serviceLifetime) { old, new -> if (old is Maybe.Just) listener.nameChanged(session, port, old.value, new) }
    presentation.descriptionProperty.adviseWithPrev(serviceLifetime) { old, new ->
      if (old is Maybe.Just) listener.descriptionChanged(session, port, old.value, new)
    }
    presentation.iconProperty.adviseWithPrev(serviceLifetime) { old, new -> if (old is Maybe.Just) listener.iconChanged(session, port, old.value, new) }
    presentation.tooltipProperty.adviseWithPrev(serviceLifetime) { old, new ->
      if (old is Maybe.Just) listener.tooltipChanged(session, port, old.value, new)
    }
  }

  /**
   * Direct forwards a host port to the client, reversed a client port to the host; null attributes
   * fall back to defaults.
   */
  fun definePerClientConfiguration(directionType: PortDirectionType, portType: PortType,
                                   attributes: ServerSocketPortAttributes?): PortConfiguration = when (directionType) {
    PortDirectionType.DIRECT -> PerClientTcpForwardingConfigurationImpl(portType, attributes ?: ServerSocketPortAttributes())
    PortDirectionType.REVERSED -> PerClientTcpReversedForwardingConfigurationImpl(portType, attributes ?: ServerSocketPortAttributes())
  }

  /** The controller may forward any port; a guest only with run access. */
  suspend fun isForwardingConfirmed(portNumber: Int, directionType: PortDirectionType): Boolean =
    session.isController || ClientPermissionManager.getInstance(session).runAccess == RunAccessLevel.FullAccess

  suspend fun tryForwardPort(portNumber: Int, labels: Set<String>, directionType: PortDirectionType = PortDirectionType.DIRECT,
                             portType: PortType = PortType.TCP, attributes: ServerSocketPortAttributes? = null,
                             configure: PortPresentation.() -> Unit = {}): PortForwardingResult = withContext(Dispatchers.EDT) {
    PerClientPortForwardingManagerImplTryForwardPortClosure2(this@PerClientPortForwardingManagerImpl, directionType, portType, attributes,
                                                             portNumber, labels, configure).invoke(this)
  }

  /** Takes a global port over as this client's own, when it is still valid. */
  fun inheritPortFromGlobalManager(port: ForwardedPort) {
    // Ports already made invalid are not taken over.
    if (!port.isValid) return
    tryCreatePort(port.targetPortNumber, port.labels, port.configuration, port.presentation)
  }
}

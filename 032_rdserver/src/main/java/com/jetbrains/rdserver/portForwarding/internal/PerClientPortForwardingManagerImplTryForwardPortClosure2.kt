/*
 * Runs a per-client forwarding request as a suspend function. It derives the client configuration,
 * then asks the manager whether forwarding of this port in this direction is confirmed. Only then
 * does it create the port with the given labels and a presentation filled by the caller's lambda.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import kotlinx.coroutines.CoroutineScope

internal class PerClientPortForwardingManagerImplTryForwardPortClosure2(
  private val manager: PerClientPortForwardingManagerImpl,
  private val directionType: PortDirectionType,
  private val portType: PortType,
  private val serverSocketPortAttributes: ServerSocketPortAttributes?,
  private val portNumber: Int,
  private val labels: Set<String>,
  private val configure: PortPresentation.() -> Unit
) : suspend (CoroutineScope) -> PortForwardingResult {

  override suspend fun invoke(scope: CoroutineScope): PortForwardingResult {
    val portConfiguration = manager.definePerClientConfiguration(directionType, portType, serverSocketPortAttributes)
    val isBackendForwarding = manager.isForwardingConfirmed(portNumber, directionType)
    // An unconfirmed request ends here with DeclinedByUsers carrying the port number, and
    // tryCreatePort is not called.
    if (!isBackendForwarding) return PortForwardingResult.DeclinedByUsers(portNumber)
    // toSet yields a separate set for tryCreatePort.
    val labelsCopy = labels.toSet()
    return manager.tryCreatePort(portNumber, labelsCopy, portConfiguration, PortPresentationImpl().also { it.configure() })
  }
}

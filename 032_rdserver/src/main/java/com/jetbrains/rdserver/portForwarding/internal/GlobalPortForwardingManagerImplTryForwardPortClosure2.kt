/*
 * Adapts a forwarding request into a suspend function. On invocation it builds a TCP configuration
 * from the port type, lets the caller's lambda fill a fresh presentation, and passes both to the
 * global manager's tryCreatePort.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl
import kotlinx.coroutines.CoroutineScope

internal class GlobalPortForwardingManagerImplTryForwardPortClosure2(
  private val manager: GlobalPortForwardingManagerImpl,
  private val portNumber: Int,
  private val labels: Set<String>,
  private val portType: PortType,
  private val configure: PortPresentation.() -> Unit
) : suspend (CoroutineScope) -> PortForwardingResult {

  override suspend fun invoke(scope: CoroutineScope): PortForwardingResult {
    val portConfiguration = GlobalTcpForwardingConfigurationImpl(portType)
    // Each call runs the lambda again on a new presentation object.
    val globalConfiguration = PortPresentationImpl().also { it.configure() }
    return manager.tryCreatePort(portNumber, labels, portConfiguration, globalConfiguration)
  }
}

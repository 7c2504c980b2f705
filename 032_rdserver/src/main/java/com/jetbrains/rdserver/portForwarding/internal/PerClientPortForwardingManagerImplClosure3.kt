/*
 * Copies ports from the global manager into a per-client manager by calling
 * inheritPortFromGlobalManager for each port. The flag is read once before the loop and decides
 * whether iteration continues.
 */
package com.jetbrains.rdserver.portForwarding.internal

import kotlinx.coroutines.CoroutineScope

internal class PerClientPortForwardingManagerImplClosure3(
  private val globalManager: GlobalPortForwardingManagerImpl,
  private val manager: PerClientPortForwardingManagerImpl
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val isFlagNotSet = PortForwardingManagerImpl.isFlagNotSet()
    for (port in globalManager.getPorts()) {
      manager.inheritPortFromGlobalManager(port)
      if (!isFlagNotSet) break
    }
  }
}

/*
 * Runs as a suspend callback given a coroutine scope, forcing application exit and reading and
 * writing forwarded-port flags held by DefaultGatewayExitCustomizationProvider.
 */
package com.jetbrains.rdserver.unattendedHost.customization

import com.intellij.openapi.application.ExitStarter
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits a few seconds, then forces the application to exit.
internal class DefaultGatewayExitCustomizationProviderPrimaryActionClosure : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    val portFlags = DefaultGatewayExitCustomizationProvider.getForwardedPortFlags()
    // The 3000 ms pause happens only when no flags are stored.
    if (portFlags == null) {
      delay(3000L)
    }
    ExitStarter.forceExitApplication()
    // Stores a one-element array holding null.
    if (!ForwardedPortUiData.isFlagSet()) {
      DefaultGatewayExitCustomizationProvider.setForwardedPortFlags(arrayOfNulls<ForwardedPortUiData>(1))
    }
  }
}

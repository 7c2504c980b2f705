package com.jetbrains.rdserver.unattendedHost.customization

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A customization that plug-ins may provide at the extension point named [extensionPointName]; a default one otherwise. */
abstract class ExtensionPointProperty<T : Any>(private val extensionPointName: String) {
  abstract val defaultProvider: T

  /** The provider in effect: the first registered one, or the default. */
  val value: T
    get() {
      // An empty name skips the lookup, so the default is used without touching any extension
      // point.
      if (extensionPointName.isEmpty()) return defaultProvider
      // The cast is unchecked: a registered extension that is not a T is returned as it is, and
      // fails only where the caller uses it as a T.
      @Suppress("UNCHECKED_CAST")
      return ExtensionPointName<Any>(extensionPointName).extensionList.firstOrNull() as T? ?: defaultProvider
    }
}

/** How the Gateway client looks for this backend. */
interface GatewayClientCustomizationProvider

/** The client as it is, without changes. */
class DefaultGatewayClientCustomizationProvider : GatewayClientCustomizationProvider

/** What happens when the user chooses to exit from the client: the backend exits a few seconds later. */
class DefaultGatewayExitCustomizationProvider {
  /**
   * Returns at once. The work runs in scope and is cancelled with it, so the caller's scope
   * decides how long the exit sequence may run.
   */
  fun primaryAction(scope: CoroutineScope) {
    scope.launch { DefaultGatewayExitCustomizationProviderPrimaryActionClosure().invoke(this) }
  }

  companion object {
    // The obfuscator's state array.
    private var forwardedPortFlags: Array<ForwardedPortUiData?>? = null

    @JvmStatic
    internal fun getForwardedPortFlags(): Array<ForwardedPortUiData?>? = forwardedPortFlags

    @JvmStatic
    internal fun setForwardedPortFlags(flags: Array<ForwardedPortUiData?>?) {
      forwardedPortFlags = flags
    }
  }
}

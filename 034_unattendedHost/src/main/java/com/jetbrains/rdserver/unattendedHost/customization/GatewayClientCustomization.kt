/*
 * Registers a service property keyed by propertyKey whose fallback provider is a
 * DefaultGatewayClientCustomizationProvider.
 */
package com.jetbrains.rdserver.unattendedHost.customization

import com.intellij.openapi.components.Service

@Service
class GatewayClientCustomization :
  ExtensionPointProperty<GatewayClientCustomizationProvider>(propertyKey) {
  /**
   * Each read builds a fresh instance.
   */
  override val defaultProvider: DefaultGatewayClientCustomizationProvider
    get() = DefaultGatewayClientCustomizationProvider()

  companion object {
    private val propertyKey: String = ""
  }
}

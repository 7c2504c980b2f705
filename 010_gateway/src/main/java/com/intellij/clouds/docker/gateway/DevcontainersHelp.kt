package com.intellij.clouds.docker.gateway

import com.intellij.ide.BrowserUtil
import com.jetbrains.gateway.api.GatewayConnectorDocumentation

/**
 * Help on Dev Containers: the Dev Container specification's site.
 */
object DevcontainersHelp {
  /**
   * Opening this in the system browser is the whole of the help; nothing is read from it.
   */
  const val HELP_URL: String = "https://containers.dev/"

  /**
   * The lambda runs when the connector's documentation is requested, not when this object is
   * built.
   */
  fun gatewayDocumentationAction(): GatewayConnectorDocumentation = GatewayConnectorDocumentation(true) { BrowserUtil.browse(HELP_URL) }
}

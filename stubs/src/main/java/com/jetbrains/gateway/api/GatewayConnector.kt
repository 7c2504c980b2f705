// Stand-in for the remote-development launcher's GatewayConnector: one way of connecting, offered on the welcome screen.
package com.jetbrains.gateway.api

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon

interface GatewayConnector {
  val icon: Icon
  val title: String
  val actionText: String
  val description: String?
  val connectorId: String
  val documentationAction: GatewayConnectorDocumentation? get() = null

  fun isAvailable(): Boolean = true

  fun createView(lifetime: Lifetime): GatewayConnectorView

  fun getRecentConnections(setContentCallback: (Component) -> Unit): GatewayRecentConnections? = null
}
